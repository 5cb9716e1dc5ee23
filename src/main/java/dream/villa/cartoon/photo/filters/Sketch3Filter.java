/*
 * Defines the "sketch3" menu filter: a LineArtFilter over the graphite texture with argument 3,
 * offering contrast and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.LineArtFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class Sketch3Filter extends FilterItem {

	public Sketch3Filter(Context context) {
		name = "sketch3";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_8;
	}

	@Override
	public EffectProcessor createProcessor(Context context) {
		// Assigns the field and returns it, so the constructor's assignment is the same object.
		processor = new LineArtFilter(context, R.drawable.graphite,
				3);

		return processor;
	}

	@Override
	public void addControls(Context context, LinearLayout panel) {

		// Only two adjustable parameters; saturation and levels keep their defaults.
		addContrastBar(context, panel, processor);

		addBrightnessBar(context, panel, processor);

	}

}
