/*
 * Defines the "lively" menu filter: a ModeSwitchFilter over the chalk texture with argument 3 and
 * levelThree, offering saturation, contrast and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ModeSwitchFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class LivelyFilter extends FilterItem {
	

	
	
	public LivelyFilter(Context context){
			name = "lively";
			processor = createProcessor(context);
			iconRes = R.drawable.effect_1;
	}

	@Override
	public EffectProcessor createProcessor(Context context){
		// Sketch2Filter uses the same levelThree and flag values but a different texture and
		// argument 1.
		processor = new ModeSwitchFilter(context, R.drawable.chalk, 3, levelThree, false);
		
	
		
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout panel){
			// Saturation is on top with the 0–20 range; contrast and brightness follow with 0–10.
			addSaturationBar(context, panel, processor);
		
			addContrastBar(context, panel, processor);
		
			addBrightnessBar(context, panel, processor);
	}

	
	
	
}
