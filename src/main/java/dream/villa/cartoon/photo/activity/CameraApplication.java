/*
 * Tracks device orientation for the whole app: onCreate builds and enables one
 * OrientationEventListener. Its callback stores each reported angle in a shared field, then
 * forwards the angle to every registered OrientationCallback in the order they were added. Code
 * can read the last angle with getOrientation or subscribe with addOrientationCallback. Removal
 * matches by equals, so the same callback object must be passed.
 */
package dream.villa.cartoon.photo.activity;

import android.app.Application;
import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;

public class CameraApplication extends Application {
	private static final String TAG = "CameraApplication";
	public static final int RIGHT_ANGLE = 90;

	/**
	 * Stays ORIENTATION_UNKNOWN until the listener first reports; OrientationEventListener also
	 * passes it when the device lies flat, so callers must handle it.
	 */
	private int orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
	private long timestamp = 0;
	private OrientationListener orientationListener;

	public static interface OrientationCallback {
		public void onOrientation(int orientation);
	}

	/**
	 * onOrientationChanged loops over this list with a fail-fast iterator, so adding or removing a
	 * callback from inside onOrientation throws ConcurrentModificationException.
	 */
	private ArrayList<OrientationCallback> orientationCallbacks = new ArrayList<OrientationCallback>();

	@Override
	public void onCreate() {
		super.onCreate();
		orientationListener = new OrientationListener(getApplicationContext());
		orientationListener.enable();
	}

	public class OrientationListener extends OrientationEventListener {
		public OrientationListener(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			CameraApplication.this.orientation = orientation;
			for (OrientationCallback callback : orientationCallbacks) {
				callback.onOrientation(orientation);
			}
		}
	}

	public void addOrientationCallback(OrientationCallback callback) {
		orientationCallbacks.add(callback);
	}

	public void removeOrientationCallback(OrientationCallback callback) {
		orientationCallbacks.remove(callback);
	}

	public int getOrientation() {
		return orientation;
	}
}
