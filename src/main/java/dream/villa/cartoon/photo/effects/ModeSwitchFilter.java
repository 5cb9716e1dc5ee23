package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;
import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.BrightnessFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.BlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.LevelFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * mode picks the processing stage. flag chooses between a straight chain and one that blends the
 * stage's output with a level pass of the raw input.
 */
public class ModeSwitchFilter extends FilterGroup {

	BrightnessContrastFilter baseFilter;
	LevelFilter gammaFilter;
	float scaleA = 1.0f;
	float scaleB = 1.0f;

	public ModeSwitchFilter(Context context, int width, int height,
			int mode, boolean flag) {
		BrightnessFilter firstFilter = new BrightnessFilter(1, 2.0f);
		EffectProcessor processor;
		// Any mode other than levelOne or levelTwo falls back to OverlayTexture.
		if (mode == FilterItem.levelOne) {
			processor = new ArtShaderFilter(context, width, height);
		} else if (mode == FilterItem.levelTwo) {
			processor = new HalftoneDotFilter(context, width, height);
		} else {
			processor = new OverlayTexture(context, width, height);
		}
		// With the flag set the chain is baseFilter, brightness, processor, then this group, with
		// no level blend.
		if (flag) {
			baseFilter = new BrightnessContrastFilter();
			baseFilter.addTarget(firstFilter);
			firstFilter.addTarget(processor);
			processor.addTarget(this);
			registerInitialFilter(baseFilter);
			registerFilter(firstFilter);
			registerTerminalFilter(processor);
		} else {
			// Without the flag, the processor output is BlendFilter slot 0 and the level pass is
			// slot 1. gammaFilter is initial, so it sees the raw input.
			baseFilter = new BrightnessContrastFilter();
			BrightnessFilter secondFilter = new BrightnessFilter(1, 2.0f);
			MultiInputFilter thirdFilter = new BlendFilter();
			gammaFilter = new LevelFilter(scaleB);
			processor.addTarget(thirdFilter);
			gammaFilter.addTarget(thirdFilter);
			thirdFilter.registerFilterLocation(processor, 0);
			thirdFilter.registerFilterLocation(gammaFilter, 1);
			baseFilter.addTarget(secondFilter);
			secondFilter.addTarget(processor);
			thirdFilter.addTarget(this);
			registerInitialFilter(baseFilter);
			registerInitialFilter(gammaFilter);
			registerFilter(secondFilter);
			registerFilter(processor);
			registerTerminalFilter(thirdFilter);
		}
	}

	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keySaturation)) {
			// The saturation slider is ten times the level. 10 gives the default 1.0.
			scaleB = value / 10.0f;
			// The straight chain (flag set) has no level pass, so there the value is only stored.
			if (gammaFilter != null) {
				gammaFilter.setLevel(scaleB);
			}
		} else {
			// Every other key, known or not, goes to baseFilter.
			baseFilter.setParameter(key, value);
		}
	}

	@Override
	public float getParameter(String key) {
		if (key.equals(FilterItem.keySaturation)) {
			return scaleB * 10.0f;
		} else {
			return baseFilter.getParameter(key);
		}
	}
}
