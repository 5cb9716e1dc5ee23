/*
 * Compares the two inputs' samples at each texture coordinate channel by channel and keeps the
 * smaller one. For example, (0.8, 0.2, 0.5) and (0.4, 0.6, 0.5) give (0.4, 0.2, 0.5).
 */
package dream.villa.cartoon.photo.imageprocessing.filter.combine;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;

/**
 * Darken blend: keeps the darker of input 0 and input 1 in each channel.
 */
public class ToneBlendFilter extends MultiInputFilter {

	public ToneBlendFilter() {
		super(2);
	}

	@Override
	protected String getFragmentShader() {
		// The alphas of both inputs are dropped, and the output alpha is always 1.
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 first = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 second = texture2D(u_Texture1, v_TexCoord).rgb;\n" +
				"  gl_FragColor = vec4(min(first, second), 1.0);\n" +
				"}\n";
	}
}
