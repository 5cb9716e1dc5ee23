package dream.villa.cartoon.photo.imageprocessing.filter.multiinput;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;

/**
 * Soft light blend of the texture layer on input 0 over the base on input 1: light texture
 * lightens the base gently, dark texture darkens it.
 */
public class WaterBlendFilter extends MultiInputFilter {

	public WaterBlendFilter() {
		super(2);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 layer = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 base = texture2D(u_Texture1, v_TexCoord).rgb;\n" +
				"  gl_FragColor = vec4((1.0 - 2.0 * layer) * base * base + 2.0 * layer * base, 1.0);\n" +
				"}\n";
	}
}
