package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.IntensityFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.BlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.MixFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.ChannelWeightFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.ColorAdjustFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.color.LevelFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.effect.QuantizeFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * Intensity, channel weights and quantize feed MixFilter slot 0, with a tone-adjusted copy in slot
 * 1. The mix goes through an overlay texture and is blended with a level pass of the raw input.
 */
public class HazeFilter extends FilterGroup {

	float weightA = 0.35f;
	QuantizeFilter blurFilter;
	/**
	 * Field initializers run in declaration order, so this reads weightA as 0.35. Declared above
	 * weightA, it would read 0.
	 */
	ChannelWeightFilter colorMatrix = new ChannelWeightFilter(new float[] { weightA,
			weightA, weightA }, 1.0f);
	int radius = 5;
	LevelFilter gammaFilter;
	float gammaValue = 1.3f;
	IntensityFilter intensityFilter;
	float intensity;

	public HazeFilter(Context context, int width, int height) {
		intensity = 2.0f;
		intensityFilter = new IntensityFilter(1, intensity);
		ColorAdjustFilter toneFilter = new ColorAdjustFilter();
		blurFilter = new QuantizeFilter(0.27f, 0.9f, radius);
		MixFilter firstFilter = new MixFilter();
		intensityFilter.addTarget(colorMatrix);
		colorMatrix.addTarget(blurFilter);
		blurFilter.addTarget(firstFilter);
		toneFilter.addTarget(firstFilter);
		firstFilter.registerFilterLocation(blurFilter, 0);
		firstFilter.registerFilterLocation(toneFilter, 1);
		OverlayTexture overlay = new OverlayTexture(context, width, height);
		gammaFilter = new LevelFilter(gammaValue);
		firstFilter.addTarget(overlay);
		MultiInputFilter secondFilter = new BlendFilter();
		overlay.addTarget(secondFilter);
		gammaFilter.addTarget(secondFilter);
		secondFilter.addTarget(this);
		secondFilter.registerFilterLocation(overlay, 0);
		secondFilter.registerFilterLocation(gammaFilter, 1);
		registerInitialFilter(intensityFilter);
		registerInitialFilter(toneFilter);
		registerFilter(colorMatrix);
		registerInitialFilter(gammaFilter);
		registerFilter(firstFilter);
		registerFilter(overlay);
		registerFilter(blurFilter);
		registerTerminalFilter(secondFilter);
	}

	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keySaturation)) {
			// The saturation slider is ten times the gamma level. 13 gives the default 1.3.
			gammaValue = value / 10.0f;
			gammaFilter.setLevel(gammaValue);
		} else if (key.equals(FilterItem.keyLevels)) {
			// The cast truncates. 2.7 gives radius 5, which reads back as 2, so fractions are
			// lost. The default radius 5 corresponds to slider 2.
			radius = (int) (3.0f + value);
			blurFilter.setLevels(radius);
		} else if (key.equals(FilterItem.keyBrightness)) {
			// Linear mapping. Slider 6 gives the default 0.35, slider 0 gives 0.2, and
			// getParameter inverts it.
			weightA = 0.2f + value / 40.0f;
			colorMatrix.setWeights(weightA, weightA, weightA);
		} else if (key.equals(FilterItem.keyContrast)) {
			// Contrast reaches the intensity filter unscaled.
			intensity = value;
			intensityFilter.setIntensity(intensity);
		}
	}

	@Override
	public float getParameter(String key) {
		if (key.equals(FilterItem.keySaturation)) {
			return gammaValue * 10.0f;
		} else if (key.equals(FilterItem.keyLevels)) {
			return radius - 3;
		} else if (key.equals(FilterItem.keyBrightness)) {
			return (weightA - 0.2f) * 40.0f;
		} else if (key.equals(FilterItem.keyContrast)) {
			return intensity;
		}
		return 0.0f;
	}

}
