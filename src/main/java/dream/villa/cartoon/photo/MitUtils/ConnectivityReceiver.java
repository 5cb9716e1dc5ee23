/*
 * Reports whether an active network exists and is connected, through the system
 * ConnectivityManager reached via the AppController instance.
 */
package dream.villa.cartoon.photo.MitUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dream.villa.cartoon.photo.MitUtils.AdsGridServiceUtils.AppController;

/**
 * Tells whether the device is online.
 */
public final class ConnectivityReceiver {

	private ConnectivityReceiver() {
	}

	public static boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) AppController.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return network != null && network.isConnected();
	}
}
