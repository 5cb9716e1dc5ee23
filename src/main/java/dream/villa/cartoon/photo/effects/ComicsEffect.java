/*
 * Builds a fixed three-stage chain: the group's input goes through a BrightnessContrastFilter,
 * then a BrightnessFilter built with (1, 1.0f), then a LookupFilter whose output is the group's
 * output. Every parameter read or write goes to the first stage.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.activity.RawResourceReader;
import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.LookupFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.BrightnessFilter;

public class ComicsEffect extends FilterGroup {

	BrightnessContrastFilter baseFilter = new BrightnessContrastFilter();

	public ComicsEffect(Context context) {
		BrightnessFilter brightnessFilter = new BrightnessFilter(1, 1.0f);
		LookupFilter lutFilter = new LookupFilter();
		// The table is read once, at construction, from the comics raw resource through the given
		// context.
		lutFilter.setLookupTable(RawResourceReader.read(context, R.raw.comics));
		baseFilter.addTarget(brightnessFilter);
		brightnessFilter.addTarget(lutFilter);
		lutFilter.addTarget(this);
		registerInitialFilter(baseFilter);
		registerFilter(brightnessFilter);
		registerTerminalFilter(lutFilter);
	}

	@Override
	public void setParameter(String key, float value) {
		baseFilter.setParameter(key, value);
	}

	@Override
	public float getParameter(String key) {
		return baseFilter.getParameter(key);
	}

}
