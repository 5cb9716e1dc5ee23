/*
 * Builds a 3x3 unsharp-mask shader whose sample spacing, radius, is written into the shader text
 * as a constant, while amount is a uniform. TexelSamplingFilter supplies the size of one pixel,
 * which neighbour() multiplies by radius to place the eight ring samples. initShaderHandles looks
 * up the amount location, and passShaderValues sends the value to it, so the lookup has to happen
 * first.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.pass;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.sampling.TexelSamplingFilter;

/**
 * A high-pass boost (unsharp mask): the difference between each pixel and the average of its
 * eight neighbours radius pixels away is added amount - 1 times. Amount 1 (or radius 0) passes
 * the picture through unchanged, 2 sharpens.
 */
public class PassFilter extends TexelSamplingFilter {

	private static final String AMOUNT_UNIFORM = "u_Amount";

	/**
	 * Kept as a float so the shader line prints with a decimal point: radius 2 becomes "const
	 * float radius = 2.0;". GLSL ES needs that decimal point for a float constant.
	 */
	private float radius;
	private float amount;
	/**
	 * Valid only after initShaderHandles has run on the compiled program.
	 */
	private int amountLocation;

	/**
	 * Passes the picture through unchanged.
	 */
	public PassFilter() {
		// With radius 0 every neighbour reads the centre pixel, so c - blur is 0 whatever amount
		// is.
		this(0, 1.0f);
	}

	public PassFilter(int radius, float amount) {
		super();
		this.radius = radius;
		this.amount = amount;
	}

	@Override
	protected String getFragmentShader() {
		// Example with amount 2: a pixel of 0.6 whose ring averages 0.4 becomes 0.6 + 1 * 0.2 =
		// 0.8. With amount 1 the factor is 0. The alpha is the centre pixel's.
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform float u_TexelWidth;\n"
				+ "uniform float u_TexelHeight;\n"
				+ "uniform float " + AMOUNT_UNIFORM + ";\n"
				+ "const float radius = " + radius + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "vec3 neighbour(vec2 offset) {\n"
				+ "  vec2 texel = vec2(u_TexelWidth, u_TexelHeight) * radius;\n"
				+ "  return texture2D(u_Texture0, v_TexCoord + offset * texel).rgb;\n"
				+ "}\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  vec3 blur = (neighbour(vec2(-1.0, -1.0)) + neighbour(vec2(0.0, -1.0)) + neighbour(vec2(1.0, -1.0))\n"
				+ "      + neighbour(vec2(-1.0, 0.0)) + neighbour(vec2(1.0, 0.0))\n"
				+ "      + neighbour(vec2(-1.0, 1.0)) + neighbour(vec2(0.0, 1.0)) + neighbour(vec2(1.0, 1.0))) / 8.0;\n"
				+ "  gl_FragColor = vec4(c.rgb + (" + AMOUNT_UNIFORM + " - 1.0) * (c.rgb - blur), c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		// Looked up under the same name that the shader text declares through AMOUNT_UNIFORM.
		amountLocation = GLES20.glGetUniformLocation(programHandle, AMOUNT_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(amountLocation, amount);
	}
}
