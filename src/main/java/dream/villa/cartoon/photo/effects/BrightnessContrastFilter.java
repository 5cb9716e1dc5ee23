/*
 * Applies saturation, then brightness, then contrast to each pixel in a fragment shader. The three
 * values live in fields. initShaderHandles looks up their uniform locations once the program
 * exists, and passShaderValues uploads the current fields before each draw, so any setter change
 * shows at the next render. setParameter and getParameter translate between slider values and
 * these fields with linear maps that invert each other.
 */
package dream.villa.cartoon.photo.effects;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * The brightness and contrast filter to change brightness and contrast values of the image
 * 
 *
 */
public class BrightnessContrastFilter extends BasicFilter {

	private static final String SATURATION_UNIFORM = "u_Saturation";
	private static final String CONTRAST_UNIFORM = "u_Contrast";
	private static final String BRIGHTNESS_UNIFORM = "u_Brightness";

	private float saturation;
	private int saturationLocation;
	private float contrast;
	private int contrastLocation;
	private float brightness;
	private int brightnessLocation;
	
	/**
	 * The defaults are neutral. Saturation 1 skips the grey mix in the shader, brightness 0 adds
	 * nothing, and contrast 1 leaves each channel's distance from 0.5 unchanged.
	 */
	public BrightnessContrastFilter(){
		super();
		saturation = 1.0f;
		contrast = 1.0f;
		brightness = 0.0f;
	}
	
	@Override
	public void reset(){
		super.reset();
	}
	
	@Override
	protected String getFragmentShader(){
		// Saturation mixes the pixel with its grey luminance, where 0 gives grey and 1 the
		// original. Brightness is added to RGB only, leaving alpha alone. Contrast then scales
		// each channel's distance from 0.5, so 0.7 with contrast 1.25 gives 0.75. Results are not
		// clamped in this shader.
		return  "precision mediump float;\n" +
		    "uniform sampler2D u_Texture0;\n" +
		    "uniform float u_Saturation;\n" +
		    "uniform float u_Contrast;\n" +
		    "uniform float u_Brightness;\n" +
		    "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
		   
		    "varying vec2 v_TexCoord;\n" +
		    "void main(){\n" +
		    "  vec4 lutColor = texture2D(u_Texture0,v_TexCoord);\n" +
		    "  if (u_Saturation != 1.0)\n" +
		    "  {\n" +
		    "   float luminance = dot(lutColor.rgb, luminanceWeighting);\n" +
		    "   vec3 greyScaleColor = vec3(luminance);\n" +
		    "   lutColor = vec4(mix(greyScaleColor, lutColor.rgb, u_Saturation), lutColor.a);\n" +
		    "  }\n" +
		    "  vec4 br = vec4(u_Brightness, u_Brightness, u_Brightness, 0);\n"+
		    "  lutColor = lutColor + br;\n"+
		    "  gl_FragColor = vec4(((lutColor.rgb - vec3(0.5)) * u_Contrast + vec3(0.5)), lutColor.a);\n" +
		    
		    "}\n";
	}

	@Override
	protected void initShaderHandles(){
		super.initShaderHandles();
		saturationLocation = GLES20.glGetUniformLocation(this.programHandle, SATURATION_UNIFORM);
		contrastLocation = GLES20.glGetUniformLocation(this.programHandle, CONTRAST_UNIFORM);
		brightnessLocation = GLES20.glGetUniformLocation(this.programHandle, BRIGHTNESS_UNIFORM);
	}

	@Override
	protected void passShaderValues(){
		super.passShaderValues();
		// Pass in the saturation offset
		GLES20.glUniform1f(saturationLocation, saturation);
		GLES20.glUniform1f(contrastLocation, contrast);
		GLES20.glUniform1f(brightnessLocation, brightness);
	}

	public void setSaturation(float saturationIn){
		saturation = saturationIn;
	}
	
	public void setContrast(float contrastIn){
		contrast = contrastIn;
	}
	
	public void setBrightness(float brightnessIn){
		brightness = brightnessIn;
	}	
	
	// Maps slider values onto the shader's uniform ranges
	@Override
	public void setParameter(String key, float value) {
		// Each key is tested on its own, so an unmatched key changes nothing; a null key throws
		// NullPointerException.
		if (key.equals(FilterItem.keyBrightness)){
			// A brightness slider of 5 gives 0.0, so a slider range of 0 to 10 maps onto -0.3 to
			// 0.3.
			brightness = 0.06f * value - 0.3f;
		}
		if (key.equals(FilterItem.keySaturation)){
			// A saturation slider of 10 gives 1.0, the neutral value, and 0 gives full grey.
			saturation = 0.1f * value;
		}
		if (key.equals(FilterItem.keyContrast)){
			// A contrast slider of 0 gives 0.5 and 10 gives 2.0; the neutral 1.0 sits at a slider
			// value of about 3.33.
			contrast = 0.15f * value + 0.5f;
		}
	}
	@Override
	public float getParameter(String key){
		// Each branch undoes its setter formula, so a fresh filter reports brightness 5,
		// saturation 10 and contrast about 3.33. Unknown keys read as 0.
		if (key.equals(FilterItem.keyBrightness))
			return (brightness + 0.3f) / 0.06f;
		else if (key.equals(FilterItem.keySaturation))
			return saturation / 0.1f;
		else if (key.equals(FilterItem.keyContrast))
			return (contrast - 0.5f) / 0.15f;
		return 0;
	}
}
