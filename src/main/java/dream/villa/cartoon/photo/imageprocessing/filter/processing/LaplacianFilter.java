/*
 * Sharpens with a four-neighbour Laplacian whose samples lie one pixel apart, using the texel size
 * from TexelSamplingFilter's uniforms. The strength location is looked up after the base class's
 * handles, and the strength is sent alongside the base values.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.processing;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.sampling.TexelSamplingFilter;

/**
 * Sharpens with the Laplacian: the difference between each pixel and the average of its four
 * direct neighbours is added back, scaled by strength.
 */
public class LaplacianFilter extends TexelSamplingFilter {

	private static final String STRENGTH_UNIFORM = "u_Strength";

	/**
	 * Zero leaves the picture unchanged, and negative values subtract the detail, which softens
	 * it.
	 */
	private float strength;
	private int strengthLocation;

	public LaplacianFilter(float strength) {
		super();
		this.strength = strength;
	}

	@Override
	protected String getFragmentShader() {
		// The 4.0 cancels the 0.25 average, so the added term is strength * (4 * centre - sum of
		// neighbours). For example, centre 0.5, neighbours 0.4 and strength 0.5 give 0.5 + 0.5 *
		// 0.4 = 0.7, clamped to 0..1. Flat areas give 0 and stay as they are.
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform float u_TexelWidth;\n" +
				"uniform float u_TexelHeight;\n" +
				"uniform float u_Strength;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec4 color = texture2D(u_Texture0, v_TexCoord);\n" +
				"  vec2 dx = vec2(u_TexelWidth, 0.0);\n" +
				"  vec2 dy = vec2(0.0, u_TexelHeight);\n" +
				"  vec3 neighbours = texture2D(u_Texture0, v_TexCoord - dx).rgb;\n" +
				"  neighbours += texture2D(u_Texture0, v_TexCoord + dx).rgb;\n" +
				"  neighbours += texture2D(u_Texture0, v_TexCoord - dy).rgb;\n" +
				"  neighbours += texture2D(u_Texture0, v_TexCoord + dy).rgb;\n" +
				"  vec3 laplacian = color.rgb - neighbours * 0.25;\n" +
				"  gl_FragColor = vec4(clamp(color.rgb + u_Strength * 4.0 * laplacian, 0.0, 1.0), color.a);\n" +
				"}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		strengthLocation = GLES20.glGetUniformLocation(programHandle, STRENGTH_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(strengthLocation, strength);
	}
}
