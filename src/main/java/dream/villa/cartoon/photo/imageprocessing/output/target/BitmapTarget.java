package dream.villa.cartoon.photo.imageprocessing.output.target;

import android.graphics.Bitmap;

/**
 * Shows the pictures that an ImageViewSource reads back.
 */
public interface BitmapTarget {
	/** Called on the GL thread with a new bitmap for each frame. */
	void showBitmap(Bitmap bitmap);
}
