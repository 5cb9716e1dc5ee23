package dream.villa.cartoon.photo.imageprocessing.filter.combine;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;

/**
 * Multiplies the edge picture on input 0 (dark lines on white) into the base on input 1, so the
 * lines are drawn over the picture and white leaves it unchanged.
 */
public class EdgeBlendFilter extends MultiInputFilter {

	public EdgeBlendFilter() {
		super(2);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 edges = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 base = texture2D(u_Texture1, v_TexCoord).rgb;\n" +
				"  gl_FragColor = vec4(edges * base, 1.0);\n" +
				"}\n";
	}
}
