/*
 * Holds one offered app's name, package name and icon URL, which AdsGridAdapter reads to fill a
 * row; one static list is shared by the whole class.
 */
package dream.villa.cartoon.photo.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One app offered by the ad service.
 */
public class AdInfo {
	/**
	 * Starts empty; setAds stores the caller's list itself, not a copy.
	 */
	private static ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
	private String name;
	private String packageName;
	private String iconUrl;

	/** Keeps the last list the service gave. */
	public static void setAds(ArrayList<AdInfo> ads) {
		AdInfo.ads = ads;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
