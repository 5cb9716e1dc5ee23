/*
 * Defines the "sketch2" menu filter: a ModeSwitchFilter over the sketch1 texture with argument 1
 * and levelThree, offering saturation, contrast and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ModeSwitchFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class Sketch2Filter extends FilterItem{
	
	
	public Sketch2Filter(Context context){
		name = "sketch2";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_5;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context){
		// No parameters are preset, so every slider starts at the processor's own value.
		processor = new ModeSwitchFilter(context, R.drawable.sketch1, 1, levelThree, false);

		return processor;
	}

	@Override
	public void addControls(Context context, LinearLayout panel){
		// The saturation slider allows 0–20, the other two 0–10.
		addSaturationBar(context, panel, processor);
		
		addContrastBar(context, panel, processor);

		addBrightnessBar(context, panel, processor);
	}

}
