/*
 * Single-input fragment shader that first pushes each colour away from its grey luminance, then
 * pushes the result away from mid-grey, with both factors fixed when the shader string is built.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.adjust;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * A fixed mild adjustment: raises the saturation to 1.2, then the contrast to 1.2 around 0.5.
 */
public class ImageAdjustFilter extends BasicFilter {

	private static final float SATURATION = 1.2f;
	private static final float CONTRAST = 1.2f;

	public ImageAdjustFilter() {
		super();
	}

	@Override
	protected String getFragmentShader() {
		// The Java floats are pasted into the GLSL source; 1.2f prints as 1.2, a valid GLSL
		// literal. Nothing is clamped: a channel of 0.9 on a grey pixel of 0.9 stays 0.9 after
		// saturation, then becomes (0.9 - 0.5) * 1.2 + 0.5 = 0.98.
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "const float saturation = " + SATURATION + ";\n"
				+ "const float contrast = " + CONTRAST + ";\n"
				+ "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  float luminance = dot(c.rgb, luminanceWeighting);\n"
				+ "  vec3 rgb = mix(vec3(luminance), c.rgb, saturation);\n"
				+ "  rgb = (rgb - vec3(0.5)) * contrast + vec3(0.5);\n"
				+ "  gl_FragColor = vec4(rgb, c.a);\n"
				+ "}\n";
	}
}
