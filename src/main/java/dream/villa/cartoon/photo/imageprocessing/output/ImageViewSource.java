package dream.villa.cartoon.photo.imageprocessing.output;

import dream.villa.cartoon.photo.imageprocessing.gl.TextureUtils;
import dream.villa.cartoon.photo.imageprocessing.output.target.BitmapTarget;
import dream.villa.cartoon.photo.imageprocessing.target.TextureTarget;

/**
 * Reads each frame it gets back into a bitmap and hands it to a view to show.
 */
public class ImageViewSource implements TextureTarget {
	private final BitmapTarget view;

	public ImageViewSource(BitmapTarget view) {
		this.view = view;
	}

	@Override
	public void renderFrame(int texture, TextureOutput source, boolean newData) {
		view.showBitmap(TextureUtils.readTexture(texture, source.getWidth(), source.getHeight()));
	}
}
