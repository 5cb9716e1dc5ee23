package dream.villa.cartoon.photo.imageprocessing.filter.blend;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;

/**
 * Divide blend for line art: input 1, the untouched picture, is divided by input 0, a
 * brightened copy. Flat areas come out white and edges stay dark, much like a colour dodge.
 */
public class CombineFilter extends MultiInputFilter {

	public CombineFilter() {
		super(2);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 bright = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 base = texture2D(u_Texture1, v_TexCoord).rgb;\n" +
				"  gl_FragColor = vec4(clamp(base / max(bright, vec3(0.01)), 0.0, 1.0), 1.0);\n" +
				"}\n";
	}
}
