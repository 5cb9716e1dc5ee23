package dream.villa.cartoon.photo.imageprocessing.filter.colour;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * A final warm glow: red and green are lifted and blue is toned down slightly, clamped to 0..1.
 */
public class OutputFilter extends BasicFilter {

	public OutputFilter() {
		super();
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "const vec3 gain = vec3(1.08, 1.0, 0.9);\n"
				+ "const vec3 lift = vec3(0.04, 0.02, 0.0);\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  gl_FragColor = vec4(clamp(c.rgb * gain + lift, 0.0, 1.0), c.a);\n"
				+ "}\n";
	}
}
