/*
 * Produces a greyscale image from a 3x3 box average whose samples lie radius pixels apart, then
 * stretches its contrast about mid-grey. The radius is fixed when the shader text is generated.
 * The amount is a uniform, so setAmount needs only a later passShaderValues to take effect, with
 * no new program.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.sampling;

import android.opengl.GLES20;

/**
 * Turns the picture grey from the average of a 3x3 neighbourhood whose samples lie radius pixels
 * apart, then stretches the contrast of that grey around 0.5 by amount.
 */
public class SamplingFilter extends TexelSamplingFilter {

	private static final String AMOUNT_UNIFORM = "u_Amount";

	/**
	 * Radius 0 puts all nine samples on the centre pixel, so no averaging takes place.
	 */
	private float radius;
	private float amount;
	private int amountLocation;

	public SamplingFilter(int radius, float amount) {
		super();
		// Stored as a float so it prints with a decimal point in the shader.
		this.radius = radius;
		this.amount = amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	protected String getFragmentShader() {
		// Example: an average luminance of 0.6 with amount 2 gives 0.1 * 2 + 0.5 = 0.7. Amount 1
		// keeps the grey, 0 gives flat 0.5, and negative amounts invert about 0.5. The weights sum
		// to 1, so white stays 1, and alpha is fixed at 1.
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform float u_TexelWidth;\n" +
				"uniform float u_TexelHeight;\n" +
				"uniform float u_Amount;\n" +
				"const float radius = " + radius + ";\n" +
				"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec2 dx = vec2(u_TexelWidth * radius, 0.0);\n" +
				"  vec2 dy = vec2(0.0, u_TexelHeight * radius);\n" +
				"  vec3 sum = texture2D(u_Texture0, v_TexCoord - dx + dy).rgb;\n" +
				"  sum += texture2D(u_Texture0, v_TexCoord + dy).rgb;\n" +
				"  sum += texture2D(u_Texture0, v_TexCoord + dx + dy).rgb;\n" +
				"  sum += texture2D(u_Texture0, v_TexCoord - dx).rgb;\n" +
				"  sum += texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  sum += texture2D(u_Texture0, v_TexCoord + dx).rgb;\n" +
				"  sum += texture2D(u_Texture0, v_TexCoord - dx - dy).rgb;\n" +
				"  sum += texture2D(u_Texture0, v_TexCoord - dy).rgb;\n" +
				"  sum += texture2D(u_Texture0, v_TexCoord + dx - dy).rgb;\n" +
				"  float grey = dot(sum / 9.0, luminanceWeighting);\n" +
				"  gl_FragColor = vec4(vec3((grey - 0.5) * u_Amount + 0.5), 1.0);\n" +
				"}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		// Looked up under the name the shader declares, once the program exists.
		amountLocation = GLES20.glGetUniformLocation(programHandle, AMOUNT_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(amountLocation, amount);
	}
}
