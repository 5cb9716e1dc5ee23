/*
 * Defines the "sketch4" menu filter: a ModeSwitchFilter over the pencil texture with argument 1
 * and levelTwo, with saturation, contrast and brightness preset.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ModeSwitchFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class Sketch4Filter extends FilterItem {

	public Sketch4Filter(Context context) {
		name = "sketch4";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_9;
	}

	@Override
	public EffectProcessor createProcessor(Context context) {
		processor = new ModeSwitchFilter(context, R.drawable.pencil,
				1, levelTwo,
				false);

		// The presets run before any slider exists, so the bars open at saturation 0 of 20,
		// contrast 7 of 10 and brightness 8 of 10.
		processor.setParameter(keySaturation, 0);
		processor.setParameter(keyContrast, 7);
		processor.setParameter(keyBrightness, 8);

		return processor;
	}

	@Override
	public void addControls(Context context, LinearLayout panel) {
		
		// Unlike CoalFilter, this filter exposes saturation, so the preset 0 can be raised.
		addContrastBar(context, panel, processor);
		addSaturationBar(context, panel, processor);
		addBrightnessBar(context, panel, processor);

	}

}
