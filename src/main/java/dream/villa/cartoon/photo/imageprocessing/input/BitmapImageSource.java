package dream.villa.cartoon.photo.imageprocessing.input;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.FastImageProcessingView;
import dream.villa.cartoon.photo.imageprocessing.gl.TextureUtils;
import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;

/**
 * A still picture as the graph's source, at the bitmap's size. A new bitmap is uploaded on the
 * next frame.
 */
public class BitmapImageSource extends TextureOutput {
	private Bitmap bitmap;

	/** The view is the one whose GL thread draws the frames. */
	public BitmapImageSource(FastImageProcessingView view, Bitmap bitmap) {
		setBitmap(bitmap);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		setRenderSize(bitmap.getWidth(), bitmap.getHeight());
		markDirty();
	}

	@Override
	protected void updateTexture() {
		deleteTexture();
		textureIn = TextureUtils.loadTexture(bitmap);
		super.updateTexture();
	}

	private void deleteTexture() {
		if (textureIn != 0) {
			GLES20.glDeleteTextures(1, new int[] { textureIn }, 0);
			textureIn = 0;
		}
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		deleteTexture();
	}
}
