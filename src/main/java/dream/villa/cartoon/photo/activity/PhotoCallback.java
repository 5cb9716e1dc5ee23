package dream.villa.cartoon.photo.activity;

import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * What the effect menu and the sliders report to the editor.
 */
public interface PhotoCallback {
	/** An effect was picked; NoFilter when the picked one was tapped again. */
	void onResult(FilterItem result);

	/** A setting changed: the picture is drawn again. */
	void onFinished();
}
