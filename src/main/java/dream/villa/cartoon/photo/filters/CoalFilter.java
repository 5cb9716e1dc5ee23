/*
 * Defines the "coal" menu filter: a ModeSwitchFilter over the coal texture using levelTwo, with
 * contrast preset to 7 and saturation to 0.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ModeSwitchFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class CoalFilter extends FilterItem {

	public CoalFilter(Context context) {
		name = "coal";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_15;
	}

	@Override
	public EffectProcessor createProcessor(Context context) {
		processor = new ModeSwitchFilter(context, R.drawable.coal,
				1, levelTwo,
				false);
		processor.setParameter(keyContrast, 7);
		// No saturation slider is added below, so saturation stays at 0 for this filter.
		processor.setParameter(keySaturation, 0);

		return processor;
	}

	@Override
	public void addControls(Context context, LinearLayout panel) {

		 // Only contrast and brightness are adjustable; the contrast bar opens at the preset 7.
		 addContrastBar(context, panel, processor);

		 addBrightnessBar(context, panel, processor);

	}

}
