/*
 * Multiplies every colour channel by one gain the shader computes from two uniforms. The
 * constructor stores them, initShaderHandles looks up their locations once programHandle exists,
 * and passShaderValues uploads both on each draw, so a setIntensity call shows on the next frame.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.adjust;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Scales the colour intensity: every channel is multiplied by (1 + intensity / 10) once per
 * pass. Intensity 0 leaves the picture as it is; the UI gives 0 to 10.
 */
public class IntensityFilter extends BasicFilter {

	private static final String INTENSITY_UNIFORM = "u_Intensity";
	private static final String PASSES_UNIFORM = "u_Passes";

	/**
	 * Held as a float because glUniform1f sends it to the float exponent of pow in the shader.
	 */
	private float passes;
	private int passesLocation;
	private float intensity;
	private int intensityLocation;

	public IntensityFilter(int passes, float intensity) {
		super();
		this.passes = passes;
		this.intensity = intensity;
	}

	@Override
	protected String getFragmentShader() {
		// Example: intensity 5 with 2 passes gives gain (1 + 0.5)^2 = 2.25, so a channel of 0.4
		// becomes 0.9; alpha is never scaled and nothing is clamped.
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform float " + INTENSITY_UNIFORM + ";\n"
				+ "uniform float " + PASSES_UNIFORM + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  float gain = pow(1.0 + " + INTENSITY_UNIFORM + " * 0.1, " + PASSES_UNIFORM + ");\n"
				+ "  gl_FragColor = vec4(c.rgb * gain, c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		intensityLocation = GLES20.glGetUniformLocation(programHandle, INTENSITY_UNIFORM);
		passesLocation = GLES20.glGetUniformLocation(programHandle, PASSES_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(intensityLocation, intensity);
		GLES20.glUniform1f(passesLocation, passes);
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}
}
