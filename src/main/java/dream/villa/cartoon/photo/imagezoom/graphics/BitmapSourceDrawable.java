package dream.villa.cartoon.photo.imagezoom.graphics;

import android.graphics.Bitmap;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

/**
 * The drawable an ImageViewTouch shows: the bitmap it was made from can be read back.
 */
public class BitmapSourceDrawable extends FastBitmapDrawable {

	public BitmapSourceDrawable(Bitmap bitmap) {
		super(bitmap);
	}
}
