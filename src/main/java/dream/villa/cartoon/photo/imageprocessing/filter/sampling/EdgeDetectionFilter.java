package dream.villa.cartoon.photo.imageprocessing.filter.sampling;

import android.opengl.GLES20;

/**
 * Sobel edge detection on the luminance: bright edges on black. The neighbours lie radius pixels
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
				"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
				"varying vec2 v_TexCoord;\n" +
				"float lum(vec2 coord){\n" +
				"  return dot(texture2D(u_Texture0, coord).rgb, luminanceWeighting);\n" +
				"}\n" +
				"void main(){\n" +
				"  vec2 dx = vec2(u_TexelWidth * radius, 0.0);\n" +
				"  vec2 dy = vec2(0.0, u_TexelHeight * radius);\n" +
				"  float tl = lum(v_TexCoord - dx + dy);\n" +
				"  float t = lum(v_TexCoord + dy);\n" +
				"  float tr = lum(v_TexCoord + dx + dy);\n" +
				"  float l = lum(v_TexCoord - dx);\n" +
				"  float r = lum(v_TexCoord + dx);\n" +
				"  float bl = lum(v_TexCoord - dx - dy);\n" +
				"  float b = lum(v_TexCoord - dy);\n" +
				"  float br = lum(v_TexCoord + dx - dy);\n" +
				"  float gx = (tr + 2.0 * r + br) - (tl + 2.0 * l + bl);\n" +
				"  float gy = (tl + 2.0 * t + tr) - (bl + 2.0 * b + br);\n" +
				"  float magnitude = length(vec2(gx, gy));\n" +
				"  gl_FragColor = vec4(vec3(clamp(magnitude * u_Strength, 0.0, 1.0)), 1.0);\n" +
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
