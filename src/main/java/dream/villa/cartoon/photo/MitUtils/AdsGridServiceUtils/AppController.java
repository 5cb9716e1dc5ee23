/*
 * The Application subclass publishes itself in a static field on creation and builds one Volley
 * queue, on the application context, the first time a request is added.
 */
package dream.villa.cartoon.photo.MitUtils.AdsGridServiceUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import dream.villa.cartoon.photo.activity.CameraApplication;

/**
 * The app's Application: the orientation listener of CameraApplication, and the one Volley request
 * queue.
 */
public class AppController extends CameraApplication {
	private static AppController instance;
	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs, so callers such as ConnectivityReceiver depend
		// on onCreate having run first.
		instance = this;
	}

	public static AppController getInstance() {
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		requestQueue.add(request);
	}
}
