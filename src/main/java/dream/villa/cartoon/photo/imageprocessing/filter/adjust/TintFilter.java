package dream.villa.cartoon.photo.imageprocessing.filter.adjust;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Tints the picture: mixes each pixel towards its luminance times the tint colour by amount
 * (0 leaves the picture as it is, 1 gives a fully tinted monochrome picture).
 */
public class TintFilter extends BasicFilter {

	private static final String COLOR_UNIFORM = "u_Color";
	private static final String AMOUNT_UNIFORM = "u_Amount";

	private float[] color;
	private int colorLocation;
	private float amount;
	private int amountLocation;

	/**
	 * @param color the tint as three values from 0 to 1
	 * @param amount how much of the tinted picture replaces the original
	 */
	public TintFilter(float[] color, float amount) {
		super();
		this.color = new float[] { color[0], color[1], color[2] };
		this.amount = amount;
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform vec3 " + COLOR_UNIFORM + ";\n"
				+ "uniform float " + AMOUNT_UNIFORM + ";\n"
				+ "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  float luminance = dot(c.rgb, luminanceWeighting);\n"
				+ "  gl_FragColor = vec4(mix(c.rgb, luminance * " + COLOR_UNIFORM + ", " + AMOUNT_UNIFORM + "), c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		colorLocation = GLES20.glGetUniformLocation(programHandle, COLOR_UNIFORM);
		amountLocation = GLES20.glGetUniformLocation(programHandle, AMOUNT_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform3f(colorLocation, color[0], color[1], color[2]);
		GLES20.glUniform1f(amountLocation, amount);
	}

	public void setColor(float r, float g, float b) {
		color = new float[] { r, g, b };
	}
}
