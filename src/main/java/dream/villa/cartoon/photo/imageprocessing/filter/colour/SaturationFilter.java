/*
 * Single-input saturation shader whose value can change between frames: setSaturation only stores
 * it, and passShaderValues sends it on the next draw through the location initShaderHandles found.
 * LevelFilter reuses it unchanged.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.colour;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Changes the saturation: mixes each pixel between its grey luminance (0) and its colour (1);
 * values above 1 make the colours stronger.
 */
public class SaturationFilter extends BasicFilter {

	private static final String SATURATION_UNIFORM = "u_Saturation";

	private float saturation;
	private int saturationLocation;

	public SaturationFilter(float saturation) {
		super();
		this.saturation = saturation;
	}

	@Override
	protected String getFragmentShader() {
		// Values above 1 extrapolate past the colour: saturation 2 on (0.8, 0.4, 0.4), luminance
		// about 0.485, gives about (1.115, 0.315, 0.315), and the shader does not clamp.
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform float " + SATURATION_UNIFORM + ";\n"
				+ "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  float luminance = dot(c.rgb, luminanceWeighting);\n"
				+ "  gl_FragColor = vec4(mix(vec3(luminance), c.rgb, " + SATURATION_UNIFORM + "), c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		saturationLocation = GLES20.glGetUniformLocation(programHandle, SATURATION_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(saturationLocation, saturation);
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}
}
