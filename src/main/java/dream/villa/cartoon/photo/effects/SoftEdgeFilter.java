package dream.villa.cartoon.photo.effects;

import android.content.Context;

/**
 * Lays a texture, tiled scale times across, over the image with the soft-light mode, and lets the
 * image fade softly into the texture towards its edges.
 */
public class SoftEdgeFilter extends HalftoneDotFilter {

	public SoftEdgeFilter(Context context, int textureRes, int scale) {
		super(context, textureRes, scale);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"const float scaling = " + scaling + ";\n" +
				"void main(){\n" +
				"  vec3 base = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 tex = texture2D(u_Texture1, fract(v_TexCoord * scaling)).rgb;\n" +
				"  vec3 soft = (1.0 - 2.0 * tex) * base * base + 2.0 * tex * base;\n" +
				"  float edge = smoothstep(0.3, 0.5, distance(v_TexCoord, vec2(0.5)));\n" +
				"  gl_FragColor = vec4(mix(soft, tex, edge), 1.0);\n" +
				"}\n";
	}
}
