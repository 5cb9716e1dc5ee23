package dream.villa.cartoon.photo.imageprocessing.filter.combine;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;

/**
 * Multiplies the picture on input 0 by its outline on input 1 (dark on white), so the outline is
 * drawn over the picture.
 */
public class OutlineBlendFilter extends MultiInputFilter {

	public OutlineBlendFilter() {
		super(2);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 picture = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 outline = texture2D(u_Texture1, v_TexCoord).rgb;\n" +
				"  gl_FragColor = vec4(picture * outline, 1.0);\n" +
				"}\n";
	}
}
