package dream.villa.cartoon.photo.imageprocessing.filter.stylize;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.sampling.TexelSamplingFilter;

/**
 * Draws the edges of the picture as dark lines on white. A Sobel operator runs on the luminance
 * with its neighbours lineWidth pixels away; gradients above threshold fade into lines of the
 * given strength.
 */
public class EdgeFilter extends TexelSamplingFilter {

	private static final String THRESHOLD_UNIFORM = "u_Threshold";
	private static final String STRENGTH_UNIFORM = "u_Strength";
	private static final String LINE_WIDTH_UNIFORM = "u_LineWidth";

	private float threshold;
	private int thresholdLocation;
	private float strength;
	private int strengthLocation;
	private float lineWidth;
	private int lineWidthLocation;

	public EdgeFilter(float threshold, float strength, int lineWidth) {
		super();
		this.threshold = threshold;
		this.strength = strength;
		this.lineWidth = lineWidth;
	}

	/**
	 * Sets the distance in pixels between the centre and the neighbours the gradient is taken
	 * from; wider spacing gives thicker lines.
	 */
	public void setLevels(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform float u_TexelWidth;\n" +
				"uniform float u_TexelHeight;\n" +
				"uniform float u_Threshold;\n" +
				"uniform float u_Strength;\n" +
				"uniform float u_LineWidth;\n" +
				"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
				"varying vec2 v_TexCoord;\n" +
				"float pick(vec2 coord){\n" +
				"  return dot(texture2D(u_Texture0, coord).rgb, luminanceWeighting);\n" +
				"}\n" +
				"void main(){\n" +
				"  vec2 dx = vec2(u_TexelWidth * u_LineWidth, 0.0);\n" +
				"  vec2 dy = vec2(0.0, u_TexelHeight * u_LineWidth);\n" +
				sobelGradients("float") +
				"  float magnitude = length(vec2(gx, gy));\n" +
				"  float e = smoothstep(u_Threshold, u_Threshold + 0.1, magnitude) * u_Strength;\n" +
				"  gl_FragColor = vec4(vec3(1.0 - e), 1.0);\n" +
				"}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		thresholdLocation = GLES20.glGetUniformLocation(programHandle, THRESHOLD_UNIFORM);
		strengthLocation = GLES20.glGetUniformLocation(programHandle, STRENGTH_UNIFORM);
		lineWidthLocation = GLES20.glGetUniformLocation(programHandle, LINE_WIDTH_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(thresholdLocation, threshold);
		GLES20.glUniform1f(strengthLocation, strength);
		GLES20.glUniform1f(lineWidthLocation, lineWidth);
	}
}
