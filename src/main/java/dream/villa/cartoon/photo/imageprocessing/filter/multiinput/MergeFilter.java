package dream.villa.cartoon.photo.imageprocessing.filter.multiinput;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;

/**
 * Darken blend of the outline on input 0 (dark on white) with the picture on input 1: the darker
 * value of each channel is kept, so the lines show and white leaves the picture.
 */
public class MergeFilter extends MultiInputFilter {

	public MergeFilter() {
		super(2);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 outline = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 picture = texture2D(u_Texture1, v_TexCoord).rgb;\n" +
				"  gl_FragColor = vec4(min(outline, picture), 1.0);\n" +
				"}\n";
	}
}
