package dream.villa.cartoon.photo.MitUtils;

import android.app.Activity;

import dream.villa.cartoon.photo.R;

/**
 * Where the more-apps ad service is: its base URL, a setting (string resource ads_service_url).
 */
public class LoadMakSekure {
	private final Activity activity;

	public LoadMakSekure(Activity activity) {
		this.activity = activity;
	}

	/** The ad service's base URL, ending with a slash. */
	public String MitAdsService() {
		return activity.getString(R.string.ads_service_url);
	}
}
