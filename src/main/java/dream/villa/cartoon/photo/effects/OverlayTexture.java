package dream.villa.cartoon.photo.effects;

import android.content.Context;

/**
 * Overlays a texture on the image: the texture, tiled scale times across, is blended over the
 * image with the overlay mode, so the image keeps its light and dark and takes the texture's grain.
 */
public class OverlayTexture extends HalftoneDotFilter {

	public OverlayTexture(Context context, int textureRes, int scale) {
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
				"  vec3 low = 2.0 * base * tex;\n" +
				"  vec3 high = 1.0 - 2.0 * (1.0 - base) * (1.0 - tex);\n" +
				"  gl_FragColor = vec4(mix(low, high, step(0.5, base)), 1.0);\n" +
				"}\n";
	}
}
