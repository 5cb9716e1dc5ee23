/*
 * Single-input colour-strength shader whose one value is fixed at construction; initShaderHandles
 * finds its uniform location and passShaderValues re-sends the stored value before each draw.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.adjust;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Sets the colour strength: mixes each pixel between its grey luminance (strength 0) and its
 * full colour (strength 1); 0.4 keeps 40 % of the colour.
 */
public class StrengthFilter extends BasicFilter {

	private static final String STRENGTH_UNIFORM = "u_Strength";

	private float strength;
	private int strengthLocation;

	public StrengthFilter(float strength) {
		super();
		this.strength = strength;
	}

	@Override
	protected String getFragmentShader() {
		// The luminance weights sum to 1, so white stays white. Example: strength 0.4 on pure red
		// gives luminance 0.2125, red 0.2125 + 0.4 * 0.7875 = 0.5275 and green 0.2125 - 0.4 *
		// 0.2125 = 0.1275.
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform float " + STRENGTH_UNIFORM + ";\n"
				+ "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  float luminance = dot(c.rgb, luminanceWeighting);\n"
				+ "  gl_FragColor = vec4(mix(vec3(luminance), c.rgb, " + STRENGTH_UNIFORM + "), c.a);\n"
				+ "}\n";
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
