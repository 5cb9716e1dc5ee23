package dream.villa.cartoon.photo.util;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Sizes a picture for the screen, keeping its aspect ratio.
 */
public final class ViewSizes {

	private ViewSizes() {
	}

	/**
	 * @param crop true: the result covers the whole screen (one side may stick out); false: the
	 *             whole picture fits inside the screen
	 */
	public static Point computeSize(int width, int height, boolean crop) {
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		float scaleX = (float) screen.widthPixels / width;
		float scaleY = (float) screen.heightPixels / height;
		float scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
		return new Point(Math.round(width * scale), Math.round(height * scale));
	}
}
