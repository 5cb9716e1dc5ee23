package dream.villa.cartoon.photo.imageprocessing.filter.colour;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Maps the picture onto two colours: each pixel's luminance mixes from the dark colour (black)
 * to the light colour (white).
 */
public class DuotoneFilter extends BasicFilter {

	private static final String DARK_UNIFORM = "u_Dark";
	private static final String LIGHT_UNIFORM = "u_Light";

	private float[] dark;
	private int darkLocation;
	private float[] light;
	private int lightLocation;

	/**
	 * @param dark the colour for black, three values from 0 to 1
	 * @param light the colour for white, three values from 0 to 1
	 */
	public DuotoneFilter(float[] dark, float[] light) {
		super();
		this.dark = new float[] { dark[0], dark[1], dark[2] };
		this.light = new float[] { light[0], light[1], light[2] };
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform vec3 " + DARK_UNIFORM + ";\n"
				+ "uniform vec3 " + LIGHT_UNIFORM + ";\n"
				+ "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  float luminance = dot(c.rgb, luminanceWeighting);\n"
				+ "  gl_FragColor = vec4(mix(" + DARK_UNIFORM + ", " + LIGHT_UNIFORM + ", luminance), c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		darkLocation = GLES20.glGetUniformLocation(programHandle, DARK_UNIFORM);
		lightLocation = GLES20.glGetUniformLocation(programHandle, LIGHT_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform3f(darkLocation, dark[0], dark[1], dark[2]);
		GLES20.glUniform3f(lightLocation, light[0], light[1], light[2]);
	}
}
