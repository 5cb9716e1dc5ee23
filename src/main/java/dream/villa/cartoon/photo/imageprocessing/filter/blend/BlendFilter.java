package dream.villa.cartoon.photo.imageprocessing.filter.blend;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;

/**
 * Overlay blend: input 0 is the blend layer laid over input 1, the base. Where a base channel
 * is below 0.5 the two are multiplied, elsewhere they are screened.
 */
public class BlendFilter extends MultiInputFilter {

	public BlendFilter() {
		super(2);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 blend = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 base = texture2D(u_Texture1, v_TexCoord).rgb;\n" +
				"  vec3 multiplied = 2.0 * base * blend;\n" +
				"  vec3 screened = 1.0 - 2.0 * (1.0 - base) * (1.0 - blend);\n" +
				"  gl_FragColor = vec4(mix(multiplied, screened, step(vec3(0.5), base)), 1.0);\n" +
				"}\n";
	}
}
