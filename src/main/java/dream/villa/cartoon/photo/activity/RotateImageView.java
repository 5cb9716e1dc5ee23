/*
 * Shows bitmaps handed over as a BitmapTarget and turns them to match a given angle. showBitmap
 * does its work on the UI thread through the Activity saved at construction. setDegree folds the
 * angle into range, finds the shortest signed turn from currentDegree and rotates the shown bitmap
 * by it at once. setDegreeInstant updates target, start and timing the same way, but leaves
 * currentDegree and the bitmap as they are and only invalidates.
 */
package dream.villa.cartoon.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import dream.villa.cartoon.photo.imageprocessing.output.target.BitmapTarget;
import dream.villa.cartoon.photo.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

public class RotateImageView extends ImageViewTouch implements BitmapTarget {
	private static final String TAG = "RotateImageView";

	private static final int ROTATE_DEGREES_PER_SECOND = 540;
	private long animationEndTime = 0;
	private long animationStartTime = 0;

	private boolean clockwise = false;

	private int currentDegree = 0;
	private int startDegree = 0;
	private int targetDegree = 0;
	
	Activity activity;

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Throws ClassCastException unless the view is inflated with an Activity context.
		activity = (Activity) context;
	}

	@Override
	public void showBitmap(final Bitmap bitmap) {
		// runOnUiThread runs the block at once when already on the UI thread and posts it
		// otherwise, so pipeline threads can call this.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setImageBitmap(bitmap);
				setFitToScreen(true);
				setAdjustViewBounds(true);
				setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		});
	}

	/**
	 * Sets the degrees of the rotation.
	 */
	public void setDegree(int degree) {
		// Example: -90 becomes -90 % 360 + 360 = 270, and 450 becomes 90.
		degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
		if (degree != targetDegree) {

			targetDegree = degree;
			startDegree = currentDegree;
			animationStartTime = AnimationUtils.currentAnimationTimeMillis();

			int diff = targetDegree - currentDegree;
			diff = diff >= 0 ? diff : 360 + diff; // make it in range [0, 359]

			// Make it in range [-179, 180]. That's the shortest distance to
			// rotate.
			diff = diff > 180 ? diff - 360 : diff;

			clockwise = diff >= 0;
			// The duration is the turn at 540 degrees per second. From 270 to 0 the diff is -270,
			// then 90, so the turn is clockwise and takes 90 * 1000 / 540 = 166 ms.
			animationEndTime = animationStartTime
					+ Math.abs(diff) * 1000 / ROTATE_DEGREES_PER_SECOND;
			
			// Throws ClassCastException unless the drawable is a FastBitmapDrawable. Rotates the
			// bitmap now shown, so repeated calls stack.
			Bitmap bm = ((FastBitmapDrawable)getDrawable()).getBitmap();
			Matrix matrix = new Matrix();
	        matrix.postRotate(-diff);
	        Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	        
	        setImageBitmap(rotated);
	        // Set only after the bitmap is swapped, so the next call measures its turn from this
	        // angle.
	        currentDegree = targetDegree;
		}
	}

	public void setDegreeInstant(int degree) {
		degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
		if (degree != targetDegree) {

			targetDegree = degree;
			startDegree = currentDegree;
			animationStartTime = AnimationUtils.currentAnimationTimeMillis();

			int diff = targetDegree - currentDegree;
			diff = diff >= 0 ? diff : 360 + diff; // make it in range [0, 359]

			// Make it in range [-179, 180]. That's the shortest distance to
			// rotate.
			diff = diff > 180 ? diff - 360 : diff;

			clockwise = diff >= 0;
			// End equals start, so no time is spent turning.
			animationEndTime = animationStartTime;
			invalidate();
		}
	}
}
