/*
 * Combines a brightened copy of the input with the raw input, then draws the result through an
 * OverlayTexture built from the given texture and scale. BrightnessContrastFilter and a
 * BrightnessFilter of (1, 2.0f) feed CombineFilter slot 0, and a PassFilter forwards the raw input
 * to slot 1. All parameters go to the BrightnessContrastFilter at the head.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.pass.PassFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.BrightnessFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.CombineFilter;

public class OutlineFilter extends FilterGroup {

	BrightnessContrastFilter baseFilter = new BrightnessContrastFilter();

	public OutlineFilter(Context context, int textureRes, int scale) {
		PassFilter passFilter = new PassFilter();
		BrightnessFilter brightnessFilter = new BrightnessFilter(1, 2.0f);
		MultiInputFilter combineFilter = new CombineFilter();
		OverlayTexture overlay = new OverlayTexture(context, textureRes, scale);
		baseFilter.addTarget(brightnessFilter);
		brightnessFilter.addTarget(combineFilter);
		passFilter.addTarget(combineFilter);
		combineFilter.addTarget(overlay);
		// Registering slots makes the combine shader's inputs independent of which upstream frame
		// arrives first.
		combineFilter.registerFilterLocation(brightnessFilter, 0);
		combineFilter.registerFilterLocation(passFilter, 1);
		overlay.addTarget(this);
		registerInitialFilter(baseFilter);
		registerInitialFilter(passFilter);
		registerFilter(brightnessFilter);
		registerFilter(combineFilter);
		registerTerminalFilter(overlay);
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
