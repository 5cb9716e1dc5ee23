package dream.villa.cartoon.photo.util;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Decoded pictures shared by resource id, so that each is decoded once.
 */
public final class BitmapCache {
	private static final BitmapCache INSTANCE = new BitmapCache();
	private final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

	private BitmapCache() {
	}

	public static BitmapCache getInstance() {
		return INSTANCE;
	}

	public synchronized Bitmap get(int resId) {
		return bitmaps.get(resId);
	}

	public synchronized void put(int resId, Bitmap bitmap) {
		bitmaps.put(resId, bitmap);
	}
}
