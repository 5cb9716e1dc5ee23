package dream.villa.cartoon.photo.imageprocessing.filter.sampling;

import android.opengl.GLES20;

/**
 * Sobel edge detection on each colour channel: bright, coloured edges on black. The neighbours lie radius pixels
 * from the centre and the gradient magnitude is scaled by strength.
 */
public class EdgeDetectionFilter extends TexelSamplingFilter {

	private static final String STRENGTH_UNIFORM = "u_Strength";

	private float radius;
	private float strength;
	private int strengthLocation;

	public EdgeDetectionFilter(int radius, float strength) {
		super();
		// Stored as a float so it prints with a decimal point in the shader.
		this.radius = radius;
		this.strength = strength;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform float u_TexelWidth;\n" +
				"uniform float u_TexelHeight;\n" +
				"uniform float u_Strength;\n" +
				"const float radius = " + radius + ";\n" +
				"varying vec2 v_TexCoord;\n" +
				"vec3 pick(vec2 coord){\n" +
				"  return texture2D(u_Texture0, coord).rgb;\n" +
				"}\n" +
				"void main(){\n" +
				"  vec2 dx = vec2(u_TexelWidth * radius, 0.0);\n" +
				"  vec2 dy = vec2(0.0, u_TexelHeight * radius);\n" +
				sobelGradients("vec3") +
				"  vec3 magnitude = sqrt(gx * gx + gy * gy);\n" +
				"  gl_FragColor = vec4(clamp(magnitude * u_Strength, 0.0, 1.0), 1.0);\n" +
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
