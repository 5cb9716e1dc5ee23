package dream.villa.cartoon.photo.effects;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.BlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.MixFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.ChannelWeightFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.LevelFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.effect.QuantizeFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * Channel weights and quantize feed MixFilter slot 0, with a tone-filtered copy in slot 1. The mix
 * is blended with a level pass of the raw input.
 */
public class SmoothingFilter extends FilterGroup {

	float weightA = 0.4f;
	QuantizeFilter blurFilter;
	/**
	 * Declared after weightA, so the initializer reads 0.4.
	 */
	ChannelWeightFilter colorMatrix = new ChannelWeightFilter(new float[] { weightA,
			weightA, weightA }, 1.0f);
	int radius = 6;
	LevelFilter gammaFilter;
	float gammaValue = 1.2f;

	public SmoothingFilter() {
		ToneFilter toneFilter = new ToneFilter();
		blurFilter = new QuantizeFilter(0.27f, 1.0f, radius);
		MixFilter firstFilter = new MixFilter();
		colorMatrix.addTarget(blurFilter);
		blurFilter.addTarget(firstFilter);
		toneFilter.addTarget(firstFilter);
		firstFilter.registerFilterLocation(blurFilter, 0);
		firstFilter.registerFilterLocation(toneFilter, 1);
		gammaFilter = new LevelFilter(gammaValue);
		BlendFilter secondFilter = new BlendFilter();
		firstFilter.addTarget(secondFilter);
		gammaFilter.addTarget(secondFilter);
		secondFilter.addTarget(this);
		secondFilter.registerFilterLocation(firstFilter, 0);
		secondFilter.registerFilterLocation(gammaFilter, 1);
		registerInitialFilter(toneFilter);
		registerInitialFilter(colorMatrix);
		registerInitialFilter(gammaFilter);
		registerFilter(blurFilter);
		registerFilter(firstFilter);
		registerTerminalFilter(secondFilter);
	}

	@Override
	public void setParameter(String key, float value) {

		if (key.equals(FilterItem.keySaturation)) {
			// The saturation slider is ten times the gamma level. 12 gives the default 1.2.
			gammaValue = value / 10.0f;
			gammaFilter.setLevel(gammaValue);
		} else if (key.equals(FilterItem.keyLevels)) {
			// The cast truncates, so fractional slider values are lost. The default radius 6
			// corresponds to slider 3.
			radius = (int) (3.0f + value);
			blurFilter.setLevels(radius);
		} else if (key.equals(FilterItem.keyBrightness)) {
			// The slider is ten times the weight, with no offset. 4 gives the default 0.4.
			weightA = value / 10.0f;
			colorMatrix.setWeights(weightA, weightA, weightA);
		}
	}

	@Override
	public float getParameter(String key) {
		if (key.equals(FilterItem.keySaturation)) {
			return gammaValue * 10.0f;
		} else if (key.equals(FilterItem.keyLevels)) {
			return radius - 3;
		} else if (key.equals(FilterItem.keyBrightness)) {
			return weightA * 10.0f;
		}
		// Contrast and unknown keys are ignored when set and read back as 0.
		return 0.0f;
	}

}
