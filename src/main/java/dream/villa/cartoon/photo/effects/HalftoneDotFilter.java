/*
 * Draws each source frame as a halftone pattern. For each pixel it picks one of four quadrants of
 * a texture image by the pixel's luminance, and the pattern is tiled scale times along each axis.
 * The image is decoded once per resource id and shared through BitmapCache. It is uploaded as a GL
 * texture on the first render and deleted in releaseResources.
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

public class HalftoneDotFilter extends MultiInputFilter {

	float scaling;
	private int textureId;
	private Bitmap bitmap;
	String label;

	public HalftoneDotFilter(Context context, int textureRes, int scale) {
		super(2);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// A cache hit skips decoding, so the options above apply only to the first decode of a
		// resource id.
		bitmap = BitmapCache.getInstance().get(textureRes);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), textureRes, options);
			BitmapCache.getInstance().put(textureRes, bitmap);
		}
		// scale is an int, so a whole value such as 4 prints as 4.0 in the shader, which makes it
		// a float constant.
		scaling = scale;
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
		// modi folds the coordinate into a cell of size 1/scaling and stretches it to the range 0
		// to 0.5. With scaling 4, x 0.3 gives mod 0.05, then times 2, so 0.1. Gray above 0.75
		// reads the quadrant at the origin, above 0.5 the one offset in x, above 0.25 the one
		// offset in y, and anything lower the diagonal one.
		return "precision highp float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\nuniform sampler2D u_Texture2;\nvarying vec2 v_TexCoord;\nconst float scaling =" + scaling + ";\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nvoid main()\n{\nvec3 color;\nvec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\nfloat gray = dot(sample4, W);\nvec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\nif(gray > 0.75)\ncolor= texture2D(u_Texture1, modi).rgb;\nelse if (gray > 0.50)\ncolor= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\nelse if (gray > 0.25)\ncolor= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\nelse\ncolor= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\ngl_FragColor = vec4(color, 1.0);\n}\n";
	}

	@Override
	public void renderFrame(int imgTexId, TextureOutput source, boolean newData) {
		// The source frame is input 0, the bitmap texture is input 1
		if (filterLocations.size() < 2 || !source.equals(this.filterLocations.get(0))) {
			clearRegisteredFilterLocations();
			registerFilterLocation(source, 0);
			registerFilterLocation(this, 1);
		}
		// The texture is created during a render, where GL calls are made. It is created again
		// after releaseResources has reset the id to 0.
		if (textureId == 0) {
			textureId = TextureUtils.loadTexture(bitmap);
		}
		// The bitmap texture is handed in with this filter as its source, which matches slot 1.
		// The source frame is handed in after it.
		super.renderFrame(textureId, this, newData);
		super.renderFrame(imgTexId, source, newData);
	}

}
