/*
 * Blends an OverlayFilter rendering of the input with a level pass of the raw input.
 * BrightnessContrastFilter feeds the overlay, whose output is BlendFilter slot 0. A LevelFilter of
 * the group's input is slot 1. Saturation sets the level, brightness and contrast go to the head
 * filter, and other keys are ignored on write and read back as 0.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.BlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.LevelFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

public class ScaledBlendFilter extends FilterGroup {

	LevelFilter levelFilter;
	BrightnessContrastFilter baseFilter = new BrightnessContrastFilter();
	float strength = 1.2f;

	public ScaledBlendFilter(Context context, int textureRes, int scale) {
		OverlayFilter overlay = new OverlayFilter(context, textureRes, scale);
		levelFilter = new LevelFilter(strength);
		MultiInputFilter blendFilter = new BlendFilter();
		baseFilter.addTarget(overlay);
		overlay.addTarget(blendFilter);
		levelFilter.addTarget(blendFilter);
		blendFilter.addTarget(this);
		blendFilter.registerFilterLocation(overlay, 0);
		// Slot 1 is the level pass, which reads the raw input because levelFilter is registered as
		// initial below.
		blendFilter.registerFilterLocation(levelFilter, 1);
		registerInitialFilter(baseFilter);
		registerInitialFilter(levelFilter);
		registerFilter(overlay);
		registerTerminalFilter(blendFilter);
	}

	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keySaturation)) {
			// Saturation is ten times the level, so the default strength 1.2 corresponds to 12.
			strength = value / 10.0f;
			levelFilter.setLevel(strength);
		} else if (key.equals(FilterItem.keyBrightness)) {
			baseFilter.setParameter(key, value);
		} else if (key.equals(FilterItem.keyContrast)) {
			baseFilter.setParameter(key, value);
		}
	}

	@Override
	public float getParameter(String key) {
		if (key.equals(FilterItem.keySaturation)) {
			return strength * 10.0f;
		} else if (key.equals(FilterItem.keyBrightness)) {
			return baseFilter.getParameter(key);
		} else if (key.equals(FilterItem.keyContrast)) {
			return baseFilter.getParameter(key);
		}
		return 0.0f;
	}

}
