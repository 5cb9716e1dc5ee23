package dream.villa.cartoon.photo.imagezoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

/**
 * The zoomable image view of imagezoom, showing every image (a bitmap, a resource, android:src) as
 * a FastBitmapDrawable, with a switch to fit the image to the view.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// imagezoom drops the android:src that ImageView sets while the base constructors run.
		TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.src });
		Drawable source = attributes.getDrawable(0);
		attributes.recycle();
		if (source != null) {
			setImageDrawable(source);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable, Matrix matrix, float minZoom, float maxZoom) {
		if (drawable instanceof BitmapDrawable) {
			drawable = new FastBitmapDrawable(((BitmapDrawable) drawable).getBitmap());
		}
		super.setImageDrawable(drawable, matrix, minZoom, maxZoom);
	}

	/** imagezoom takes the view's place in its parent as the viewport; the image is drawn in the view's own frame. */
	@Override
	protected void onViewPortChanged(float left, float top, float right, float bottom) {
		super.onViewPortChanged(0, 0, right - left, bottom - top);
	}

	public void setFitToScreen(boolean fit) {
		setDisplayType(fit ? DisplayType.FIT_TO_SCREEN : DisplayType.NONE);
	}
}
