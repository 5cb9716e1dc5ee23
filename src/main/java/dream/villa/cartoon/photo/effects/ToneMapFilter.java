/*
 * Maps each source frame's luminance onto one of four quadrants of a texture image shown at half
 * scale, giving four tone bands. The image is shared through BitmapCache, uploaded as a GL texture
 * on the first render, and deleted in releaseResources. renderFrame places the source frame in
 * slot 0 and the texture in slot 1.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.gl.TextureUtils;
import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;
import dream.villa.cartoon.photo.util.BitmapCache;

public class ToneMapFilter extends MultiInputFilter {

	private int textureId;
	private Bitmap bitmap;
	String label;

	public ToneMapFilter(Context context, int textureRes) {
		super(2);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// A cache hit skips decoding, so the options only affect the first decode of a resource
		// id.
		bitmap = BitmapCache.getInstance().get(textureRes);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), textureRes, options);
			BitmapCache.getInstance().put(textureRes, bitmap);
		}
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		if (textureId != 0) {
			int[] textures = { textureId };
			GLES20.glDeleteTextures(1, textures, 0);
			textureId = 0;
		}
	}

	@Override
	protected String getFragmentShader() {
		// The luminance weights sum to 1.0. Gray above 0.60 reads the quadrant at the origin,
		// above 0.40 the one offset in x, and above 0.20 the one offset in y. Lower gray reads the
		// diagonal quadrant. For example, gray 0.5 at x 0.4 samples x 0.7. The whole frame maps
		// onto one quadrant rather than tiling.
		return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\nuniform sampler2D u_Texture2;\nvarying vec2 v_TexCoord;\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nvoid main()\n{\nvec3 color;\nvec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\nfloat gray = dot(sample4, W);\nif(gray > 1.0)\ncolor = vec3(1.0);\nelse if (gray > 0.60)\ncolor= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0, v_TexCoord.y/2.0)).rgb;\nelse if (gray > 0.40)\ncolor= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0)).rgb;\nelse if (gray > 0.20)\ncolor= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0, v_TexCoord.y/2.0 + 0.5)).rgb;\nelse\ncolor= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\ngl_FragColor = vec4(color, 1.0);\n}\n";
	}

	@Override
	public void renderFrame(int imgTexId, TextureOutput source, boolean newData) {
		// The source frame is input 0, the bitmap texture is input 1
		if (filterLocations.size() < 2 || !source.equals(this.filterLocations.get(0))) {
			clearRegisteredFilterLocations();
			registerFilterLocation(source, 0);
			registerFilterLocation(this, 1);
		}
		// The texture is created during a render, where GL calls are made, and again after
		// releaseResources resets the id to 0.
		if (textureId == 0) {
			textureId = TextureUtils.loadTexture(bitmap);
		}
		// The bitmap texture goes in first, with this filter as its source to match slot 1, then
		// the source frame for slot 0.
		super.renderFrame(textureId, this, newData);
		super.renderFrame(imgTexId, source, newData);
	}
}
