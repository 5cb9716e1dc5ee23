/*
 * Renders the input as a sketch by thresholding luminance. Bright pixels become white, the darkest
 * become black, and the band between samples a texture quadrant tinted by the gray value. The
 * texture image is shared through BitmapCache, uploaded on the first render, and deleted in
 * releaseResources. renderFrame places the source frame in slot 0 and the texture in slot 1.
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

public class SketchShaderFilter extends MultiInputFilter {

	private int textureId;
	private Bitmap bitmap;
	String label;

	public SketchShaderFilter(Context context, int textureRes) {
		super(2);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// A cache hit skips decoding, so these options only apply when this resource id is first
		// decoded.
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
		// Gray above 0.20 gives white, and gray of 0.05 or less gives black. In between, for
		// example gray 0.1, the shader samples the upper-right quadrant scaled to half size. It
		// then combines that sample with a gray color of alpha 0.8 through the blend formula on
		// the last line of that branch.
		return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\nuniform sampler2D u_Texture2;\nvarying vec2 v_TexCoord;\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nvoid main()\n{\nvec3 color;\nvec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\nfloat gray = dot(sample4, W);\nif (gray > 0.20)\ncolor= vec3(1.0);\nelse if (gray > 0.05){\ncolor= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\nvec4 color2;\nvec4 color1;\ncolor2= vec4(color, 1.0);\ncolor1 = vec4(1.0*gray, 1.0*gray, 1.0*gray, 0.8);\ncolor = (color1 * (color2.a * (color1 / color1.a) + (2.0 * color2 * (1.0 - (color1 / color1.a)))) + color2 * (1.0 - color1.a) + color1 * (1.0 - color2.a)).rgb;}\nelse\ncolor = vec3(0.0);\ngl_FragColor = vec4(color, 1.0);\n}\n";
	}

	@Override
	public void renderFrame(int imgTexId, TextureOutput source, boolean newData) {
		// The source frame is input 0, the bitmap texture is input 1
		if (this.filterLocations.size() < 2 || !source.equals(this.filterLocations.get(0))) {
			clearRegisteredFilterLocations();
			registerFilterLocation(source, 0);
			registerFilterLocation(this, 1);
		}
		// The texture is made during a render, where GL calls run, and made again after
		// releaseResources resets the id to 0.
		if (textureId == 0) {
			textureId = TextureUtils.loadTexture(bitmap);
		}
		// The bitmap texture goes in with this filter as its source, matching slot 1, before the
		// source frame for slot 0.
		super.renderFrame(textureId, this, newData);
		super.renderFrame(imgTexId, source, newData);
	}
}
