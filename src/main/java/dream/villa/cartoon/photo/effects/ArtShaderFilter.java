package dream.villa.cartoon.photo.effects;

import android.content.Context;

/**
 * Draws the image with a texture, as with a pencil on paper: dark parts take the texture, tiled
 * scale times across, and light parts go white, by the image's luminance.
 */
public class ArtShaderFilter extends HalftoneDotFilter {

	public ArtShaderFilter(Context context, int textureRes, int scale) {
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
				"  float gray = dot(texture2D(u_Texture0, v_TexCoord).rgb, W);\n" +
				"  vec3 tex = texture2D(u_Texture1, fract(v_TexCoord * scaling)).rgb;\n" +
				"  gl_FragColor = vec4(mix(tex, vec3(1.0), smoothstep(0.15, 0.85, gray)), 1.0);\n" +
				"}\n";
	}
}
