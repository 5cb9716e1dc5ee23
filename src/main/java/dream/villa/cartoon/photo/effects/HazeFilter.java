/*
 * Gives a stylized, posterized look with a texture overlay. Three stages take the group's input.
 * In the first, intensity, channel weights and quantizing feed MixFilter slot 0, and a
 * ColorAdjustFilter feeds slot 1. The mix passes through OverlayTexture into BlendFilter slot 0,
 * and a LevelFilter of the raw input fills slot 1. setParameter maps four slider keys onto gamma,
 * quantize levels, channel weight and intensity, and getParameter inverts each mapping.
 */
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

public class HazeFilter extends FilterGroup {

	float weight = 0.35f;
	QuantizeFilter quantizeFilter;
	/**
	 * Field initializers run in declaration order, so this reads weight as 0.35. Declared above
	 * weight, it would read 0.
	 */
	ChannelWeightFilter colorMatrix = new ChannelWeightFilter(new float[] { weight,
			weight, weight }, 1.0f);
	int levels = 5;
	LevelFilter gammaFilter;
	float gammaValue = 1.3f;
	IntensityFilter intensityFilter;
	float intensity;

	public HazeFilter(Context context, int textureRes, int scale) {
		intensity = 2.0f;
		intensityFilter = new IntensityFilter(1, intensity);
		ColorAdjustFilter toneFilter = new ColorAdjustFilter();
		quantizeFilter = new QuantizeFilter(0.27f, 0.9f, levels);
		MixFilter mixFilter = new MixFilter();
		intensityFilter.addTarget(colorMatrix);
		colorMatrix.addTarget(quantizeFilter);
		quantizeFilter.addTarget(mixFilter);
		toneFilter.addTarget(mixFilter);
		// The slot numbers fix which input the mix shader reads as its first and second texture,
		// whatever order the frames arrive in.
		mixFilter.registerFilterLocation(quantizeFilter, 0);
		mixFilter.registerFilterLocation(toneFilter, 1);
		// textureRes and scale are used only here, to build the overlay stage.
		OverlayTexture overlay = new OverlayTexture(context, textureRes, scale);
		gammaFilter = new LevelFilter(gammaValue);
		mixFilter.addTarget(overlay);
		MultiInputFilter blendFilter = new BlendFilter();
		overlay.addTarget(blendFilter);
		gammaFilter.addTarget(blendFilter);
		blendFilter.addTarget(this);
		blendFilter.registerFilterLocation(overlay, 0);
		blendFilter.registerFilterLocation(gammaFilter, 1);
		registerInitialFilter(intensityFilter);
		registerInitialFilter(toneFilter);
		registerFilter(colorMatrix);
		// gammaFilter is registered as initial, so it reads the group's unprocessed input rather
		// than the mixed result.
		registerInitialFilter(gammaFilter);
		registerFilter(mixFilter);
		registerFilter(overlay);
		registerFilter(quantizeFilter);
		registerTerminalFilter(blendFilter);
	}

	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keySaturation)) {
			// The slider is ten times the level, so a value of 13 gives the default 1.3.
			gammaValue = value / 10.0f;
			gammaFilter.setLevel(gammaValue);
		} else if (key.equals(FilterItem.keyLevels)) {
			// The cast truncates. 2.7 gives 5 levels, which reads back as 2, so fractions are
			// lost. The default of 5 levels corresponds to slider 2.
			levels = (int) (3.0f + value);
			quantizeFilter.setLevels(levels);
		} else if (key.equals(FilterItem.keyBrightness)) {
			// A value of 6 gives 0.2 + 0.15 = 0.35, the default weight, and getParameter maps it
			// back to 6.
			weight = 0.2f + value / 40.0f;
			colorMatrix.setWeights(weight, weight, weight);
		} else if (key.equals(FilterItem.keyContrast)) {
			intensity = value;
			// Contrast is passed through unscaled, so the default intensity of 2.0 reads back as
			// 2.
			intensityFilter.setIntensity(intensity);
		}
	}

	@Override
	public float getParameter(String key) {
		if (key.equals(FilterItem.keySaturation)) {
			return gammaValue * 10.0f;
		} else if (key.equals(FilterItem.keyLevels)) {
			return levels - 3;
		} else if (key.equals(FilterItem.keyBrightness)) {
			return (weight - 0.2f) * 40.0f;
		} else if (key.equals(FilterItem.keyContrast)) {
			return intensity;
		}
		// Unknown keys are ignored by setParameter and read back as 0 here.
		return 0.0f;
	}

}
