/*
 * Builds a cartoon shader. Each colour channel is rounded to levels steps, and the pixel is
 * darkened where the Sobel gradient of the luminance, sampled one pixel away, passes the
 * threshold. The shader text never changes: threshold, outline and levels reach it only as
 * uniforms sent by passShaderValues. A changed field is therefore picked up without rebuilding the
 * program. The gradient lines come from sobelGradients, which calls the pick function declared
 * here to read luminance.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.processing;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.sampling.TexelSamplingFilter;

/**
 * Cartoon look: the colours are posterized to levels steps per channel, and pixels whose Sobel
 * gradient on the luminance exceeds threshold are darkened by outline (0 leaves them, 1 makes them
 * black).
 */
public class ToonFilter extends TexelSamplingFilter {

	private static final String THRESHOLD_UNIFORM = "u_Threshold";
	private static final String OUTLINE_UNIFORM = "u_Outline";
	private static final String LEVELS_UNIFORM = "u_Levels";

	/**
	 * Compared against the gradient magnitude. A sharp black-to-white vertical edge gives gx = 4,
	 * and the largest possible magnitude is about 5.66.
	 */
	private float threshold;
	private int thresholdLocation;
	private float outline;
	private int outlineLocation;
	/**
	 * Protected so subclasses can change it after construction. It must be above zero, since the
	 * shader divides by it.
	 */
	protected float levels;
	private int levelsLocation;

	public ToonFilter(float threshold, float outline, float levels) {
		super();
		this.threshold = threshold;
		this.outline = outline;
		this.levels = levels;
	}

	@Override
	protected String getFragmentShader() {
		// Posterize example with levels 4: a channel value of 0.6 gives floor(2.4 + 0.5) / 4 =
		// 0.5, so every channel snaps to the nearest of 0, 0.25, ..., 1. An edge pixel with
		// outline 0.8 then drops from 0.5 to 0.1.
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform float u_TexelWidth;\n" +
				"uniform float u_TexelHeight;\n" +
				"uniform float u_Threshold;\n" +
				"uniform float u_Outline;\n" +
				"uniform float u_Levels;\n" +
				"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
				"varying vec2 v_TexCoord;\n" +
				"float pick(vec2 coord){\n" +
				"  return dot(texture2D(u_Texture0, coord).rgb, luminanceWeighting);\n" +
				"}\n" +
				"void main(){\n" +
				"  vec4 color = texture2D(u_Texture0, v_TexCoord);\n" +
				"  vec2 dx = vec2(u_TexelWidth, 0.0);\n" +
				"  vec2 dy = vec2(0.0, u_TexelHeight);\n" +
				sobelGradients("float") +
				"  float magnitude = length(vec2(gx, gy));\n" +
				"  vec3 posterized = floor(color.rgb * u_Levels + 0.5) / u_Levels;\n" +
				"  if (magnitude > u_Threshold)\n" +
				"    posterized *= 1.0 - u_Outline;\n" +
				"  gl_FragColor = vec4(posterized, color.a);\n" +
				"}\n";
	}

	@Override
	protected void initShaderHandles() {
		// The base handles come first so the texel size uniforms are also found.
		super.initShaderHandles();
		thresholdLocation = GLES20.glGetUniformLocation(programHandle, THRESHOLD_UNIFORM);
		outlineLocation = GLES20.glGetUniformLocation(programHandle, OUTLINE_UNIFORM);
		levelsLocation = GLES20.glGetUniformLocation(programHandle, LEVELS_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(thresholdLocation, threshold);
		GLES20.glUniform1f(outlineLocation, outline);
		GLES20.glUniform1f(levelsLocation, levels);
	}
}
