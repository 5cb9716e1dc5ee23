package dream.villa.cartoon.photo.imageprocessing.filter.sampling;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Boosts detail: the average of four samples strength away (in texture coordinates, e.g. 0.003)
 * to the left, right, top and bottom is taken as a blur, and twice the difference from it is
 * added back to the pixel.
 */
public class DetailFilter extends BasicFilter {

	private static final String STRENGTH_UNIFORM = "u_Strength";

	private float strength;
	private int strengthLocation;

	public DetailFilter(float strength) {
		super();
		this.strength = strength;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform float u_Strength;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec4 color = texture2D(u_Texture0, v_TexCoord);\n" +
				"  vec3 blur = texture2D(u_Texture0, v_TexCoord + vec2(u_Strength, 0.0)).rgb;\n" +
				"  blur += texture2D(u_Texture0, v_TexCoord - vec2(u_Strength, 0.0)).rgb;\n" +
				"  blur += texture2D(u_Texture0, v_TexCoord + vec2(0.0, u_Strength)).rgb;\n" +
				"  blur += texture2D(u_Texture0, v_TexCoord - vec2(0.0, u_Strength)).rgb;\n" +
				"  blur *= 0.25;\n" +
				"  gl_FragColor = vec4(clamp(color.rgb + 2.0 * (color.rgb - blur), 0.0, 1.0), color.a);\n" +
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
