/*
 * Shows a short toast on the given activity, from either a literal message or a string resource
 * id; the two overloads differ only in that.
 */
package dream.villa.cartoon.photo.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows short messages.
 */
public final class ToastHelper {

	private ToastHelper() {
	}

	public static void show(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public static void show(Activity activity, int messageRes) {
		Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
	}
}
