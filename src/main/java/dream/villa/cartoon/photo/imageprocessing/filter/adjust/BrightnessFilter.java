package dream.villa.cartoon.photo.imageprocessing.filter.adjust;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Brightens or darkens the picture: either adds a brightness offset to every channel, or raises
 * the channels through a gamma curve applied a number of times (rgb ^ (1 / gain ^ passes)).
 */
public class BrightnessFilter extends BasicFilter {

	private static final String BRIGHTNESS_UNIFORM = "u_Brightness";
	private static final String EXPONENT_UNIFORM = "u_Exponent";

	private float brightness;
	private int brightnessLocation;
	private float exponent;
	private int exponentLocation;

	/**
	 * Adds brightness to every channel; a negative value darkens.
	 */
	public BrightnessFilter(float brightness) {
		super();
		this.brightness = brightness;
		this.exponent = 1.0f;
	}

	/**
	 * Brightens by the gamma curve rgb ^ (1 / gain) applied passes times, with no offset. A gain of
	 * 1 leaves the picture as it is.
	 */
	public BrightnessFilter(int passes, float gain) {
		super();
		this.brightness = 0.0f;
		this.exponent = (float) (1.0 / Math.pow(gain, passes));
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform float " + BRIGHTNESS_UNIFORM + ";\n"
				+ "uniform float " + EXPONENT_UNIFORM + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  gl_FragColor = vec4(pow(c.rgb, vec3(" + EXPONENT_UNIFORM + ")) + " + BRIGHTNESS_UNIFORM + ", c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		brightnessLocation = GLES20.glGetUniformLocation(programHandle, BRIGHTNESS_UNIFORM);
		exponentLocation = GLES20.glGetUniformLocation(programHandle, EXPONENT_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(brightnessLocation, brightness);
		GLES20.glUniform1f(exponentLocation, exponent);
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}
}
