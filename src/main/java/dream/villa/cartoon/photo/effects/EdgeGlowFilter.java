package dream.villa.cartoon.photo.effects;

import android.content.Context;

/**
 * Makes the edges of its input (an edge picture: bright edges on black) glow white over a
 * texture, tiled scale times across.
 */
public class EdgeGlowFilter extends HalftoneDotFilter {

	public EdgeGlowFilter(Context context, int textureRes, int scale) {
		super(context, textureRes, scale);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"varying vec2 v_TexCoord;\n" +
				"const float scaling = " + scaling + ";\n" +
				"const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
				"void main(){\n" +
				"  float edge = clamp(1.5 * dot(texture2D(u_Texture0, v_TexCoord).rgb, W), 0.0, 1.0);\n" +
				"  vec3 tex = texture2D(u_Texture1, fract(v_TexCoord * scaling)).rgb;\n" +
				"  gl_FragColor = vec4(mix(tex * 0.85, vec3(1.0), edge), 1.0);\n" +
				"}\n";
	}
}
