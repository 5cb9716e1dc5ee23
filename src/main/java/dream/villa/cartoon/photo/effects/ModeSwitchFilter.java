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
 * mode picks the processing stage. straightChain chooses between a straight chain and one that
 * blends the stage's output with a level pass of the raw input.
 */
public class ModeSwitchFilter extends FilterGroup {

	BrightnessContrastFilter baseFilter;
	LevelFilter gammaFilter;
	float scaleA = 1.0f;
	float level = 1.0f;

	public ModeSwitchFilter(Context context, int textureRes, int scale,
			int mode, boolean straightChain) {
		BrightnessFilter brightnessFilter = new BrightnessFilter(1, 2.0f);
		EffectProcessor processor;
		// Any mode other than levelOne or levelTwo falls back to OverlayTexture.
		if (mode == FilterItem.levelOne) {
			processor = new ArtShaderFilter(context, textureRes, scale);
		} else if (mode == FilterItem.levelTwo) {
			processor = new HalftoneDotFilter(context, textureRes, scale);
		} else {
			processor = new OverlayTexture(context, textureRes, scale);
		}
		// With straightChain set the chain is baseFilter, brightness, processor, then this group,
		// with no level blend.
		if (straightChain) {
			baseFilter = new BrightnessContrastFilter();
			baseFilter.addTarget(brightnessFilter);
			brightnessFilter.addTarget(processor);
			processor.addTarget(this);
			registerInitialFilter(baseFilter);
			registerFilter(brightnessFilter);
			registerTerminalFilter(processor);
		} else {
			// Without straightChain, the processor output is BlendFilter slot 0 and the level pass
			// is slot 1. gammaFilter is initial, so it sees the raw input.
			baseFilter = new BrightnessContrastFilter();
			BrightnessFilter blendBrightnessFilter = new BrightnessFilter(1, 2.0f);
			MultiInputFilter blendFilter = new BlendFilter();
			gammaFilter = new LevelFilter(level);
			processor.addTarget(blendFilter);
			gammaFilter.addTarget(blendFilter);
			blendFilter.registerFilterLocation(processor, 0);
			blendFilter.registerFilterLocation(gammaFilter, 1);
			baseFilter.addTarget(blendBrightnessFilter);
			blendBrightnessFilter.addTarget(processor);
			blendFilter.addTarget(this);
			registerInitialFilter(baseFilter);
			registerInitialFilter(gammaFilter);
			registerFilter(blendBrightnessFilter);
			registerFilter(processor);
			registerTerminalFilter(blendFilter);
		}
	}

	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keySaturation)) {
			// The saturation slider is ten times the level. 10 gives the default 1.0.
			level = value / 10.0f;
			// The straight chain has no level pass, so there the value is only stored.
			if (gammaFilter != null) {
				gammaFilter.setLevel(level);
			}
		} else {
			// Every other key, known or not, goes to baseFilter.
			baseFilter.setParameter(key, value);
		}
	}

	@Override
	public float getParameter(String key) {
		if (key.equals(FilterItem.keySaturation)) {
			return level * 10.0f;
		} else {
			return baseFilter.getParameter(key);
		}
	}
}
