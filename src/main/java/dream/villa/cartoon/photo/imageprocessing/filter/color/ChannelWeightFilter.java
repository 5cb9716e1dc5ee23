/*
 * Collapses each pixel to one grey value. The weights and scale are fixed or copied on the Java
 * side, located by initShaderHandles and uploaded by passShaderValues before each draw, so
 * setWeights changes the next frame.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.color;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Turns the picture grey through channel weights: grey = (r * wr + g * wg + b * wb) * scale.
 */
public class ChannelWeightFilter extends BasicFilter {

	private static final String WEIGHTS_UNIFORM = "u_Weights";
	private static final String SCALE_UNIFORM = "u_Scale";

	/**
	 * Always exactly three entries: the constructor reads only the first three of the caller's
	 * array, throwing if it is shorter, and copies them, so later edits to that array never reach
	 * the shader.
	 */
	private float[] weights;
	private int weightsLocation;
	private float scale;
	private int scaleLocation;

	/**
	 * @param weights the red, green and blue weights
	 * @param scale the factor applied to the weighted sum
	 */
	public ChannelWeightFilter(float[] weights, float scale) {
		super();
		this.weights = new float[] { weights[0], weights[1], weights[2] };
		this.scale = scale;
	}

	@Override
	protected String getFragmentShader() {
		// Example: weights (0.3, 0.59, 0.11) and scale 1 turn (1, 0.5, 0) into grey 0.595. The
		// shader clamps nothing, so weights or a scale pushing the sum above 1 give values past
		// white.
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform vec3 " + WEIGHTS_UNIFORM + ";\n"
				+ "uniform float " + SCALE_UNIFORM + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  float grey = dot(c.rgb, " + WEIGHTS_UNIFORM + ") * " + SCALE_UNIFORM + ";\n"
				+ "  gl_FragColor = vec4(vec3(grey), c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		weightsLocation = GLES20.glGetUniformLocation(programHandle, WEIGHTS_UNIFORM);
		scaleLocation = GLES20.glGetUniformLocation(programHandle, SCALE_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform3f(weightsLocation, weights[0], weights[1], weights[2]);
		GLES20.glUniform1f(scaleLocation, scale);
	}

	public void setWeights(float r, float g, float b) {
		weights = new float[] { r, g, b };
	}
}
