/*
 * Fixed warm grading with no uniforms of its own, so it needs no handle lookups beyond the base
 * class.
 */
package dream.villa.cartoon.photo.imageprocessing.filter.color;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * A fixed warm tone: red times 1.1, green unchanged, blue times 0.85, then contrast 1.1 around
 * 0.5, clamped to 0..1.
 */
public class ColorAdjustFilter extends BasicFilter {

	private static final float CONTRAST = 1.1f;

	public ColorAdjustFilter() {
		super();
	}

	@Override
	protected String getFragmentShader() {
		// Example: grey (0.5, 0.5, 0.5) becomes (0.55, 0.5, 0.425) after warmth, then (0.555, 0.5,
		// 0.4175) after contrast.
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "const vec3 warmth = vec3(1.1, 1.0, 0.85);\n"
				+ "const float contrast = " + CONTRAST + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  vec3 rgb = c.rgb * warmth;\n"
				+ "  rgb = clamp((rgb - vec3(0.5)) * contrast + vec3(0.5), 0.0, 1.0);\n"
				+ "  gl_FragColor = vec4(rgb, c.a);\n"
				+ "}\n";
	}
}
