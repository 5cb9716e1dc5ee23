package dream.villa.cartoon.photo.MitUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps' pages in the app store.
 */
public final class MoreAppsHelper {

	private MoreAppsHelper() {
	}

	public static void openAppPage(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
