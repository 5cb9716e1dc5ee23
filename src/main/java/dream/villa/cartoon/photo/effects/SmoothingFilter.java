/*
 * Gives a smoothed, posterized look without any texture image. ChannelWeightFilter feeds
 * QuantizeFilter, which is MixFilter slot 0, beside a ToneFilter in slot 1. The mix becomes
 * BlendFilter slot 0 and a LevelFilter of the raw input becomes slot 1. The three initial filters
 * all read the group's input. Sliders control the level, the quantize levels and the channel
 * weight.
 */
package dream.villa.cartoon.photo.effects;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.BlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.MixFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.ChannelWeightFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.LevelFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.effect.QuantizeFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

public class SmoothingFilter extends FilterGroup {

	float weight = 0.4f;
	QuantizeFilter quantizeFilter;
	/**
	 * Declared after weight, so the initializer reads 0.4.
	 */
	ChannelWeightFilter colorMatrix = new ChannelWeightFilter(new float[] { weight,
			weight, weight }, 1.0f);
	int levels = 6;
	LevelFilter gammaFilter;
	float gammaValue = 1.2f;

	public SmoothingFilter() {
		ToneFilter toneFilter = new ToneFilter();
		// This QuantizeFilter is built with a second argument of 1.0f and six levels. HazeFilter
		// builds its QuantizeFilter with 0.9f and five levels.
		quantizeFilter = new QuantizeFilter(0.27f, 1.0f, levels);
		MixFilter mixFilter = new MixFilter();
		colorMatrix.addTarget(quantizeFilter);
		quantizeFilter.addTarget(mixFilter);
		toneFilter.addTarget(mixFilter);
		mixFilter.registerFilterLocation(quantizeFilter, 0);
		mixFilter.registerFilterLocation(toneFilter, 1);
		gammaFilter = new LevelFilter(gammaValue);
		BlendFilter blendFilter = new BlendFilter();
		mixFilter.addTarget(blendFilter);
		gammaFilter.addTarget(blendFilter);
		blendFilter.addTarget(this);
		blendFilter.registerFilterLocation(mixFilter, 0);
		blendFilter.registerFilterLocation(gammaFilter, 1);
		registerInitialFilter(toneFilter);
		registerInitialFilter(colorMatrix);
		// gammaFilter is initial, so slot 1 of the blend sees the unprocessed input.
		registerInitialFilter(gammaFilter);
		registerFilter(quantizeFilter);
		registerFilter(mixFilter);
		registerTerminalFilter(blendFilter);
	}

	@Override
	public void setParameter(String key, float value) {

		if (key.equals(FilterItem.keySaturation)) {
			gammaValue = value / 10.0f;
			// The slider is ten times the level, so 12 gives the default 1.2.
			gammaFilter.setLevel(gammaValue);
		} else if (key.equals(FilterItem.keyLevels)) {
			// The cast truncates, so fractional slider values are lost. The default of 6 levels
			// corresponds to slider 3.
			levels = (int) (3.0f + value);
			quantizeFilter.setLevels(levels);
		} else if (key.equals(FilterItem.keyBrightness)) {
			// Here weight is simply value / 10, so the default 0.4 reads back as 4. This differs
			// from HazeFilter's offset mapping.
			weight = value / 10.0f;
			colorMatrix.setWeights(weight, weight, weight);
		}
	}

	@Override
	public float getParameter(String key) {
		if (key.equals(FilterItem.keySaturation)) {
			return gammaValue * 10.0f;
		} else if (key.equals(FilterItem.keyLevels)) {
			return levels - 3;
		} else if (key.equals(FilterItem.keyBrightness)) {
			return weight * 10.0f;
		}
		// Keys not handled above read back as 0 and are ignored by setParameter.
		return 0.0f;
	}

}
