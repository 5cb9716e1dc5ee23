/*
 * Defines the "sketch" menu filter: a HazeFilter over the sketch1 texture with argument 4 and
 * levels preset to 6, offering contrast, levels, saturation and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.HazeFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class SketchFilter extends FilterItem {
	public SketchFilter(Context context){
		name = "sketch";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_12;
	}

	@Override
	public EffectProcessor createProcessor(Context context){
		
		processor = new HazeFilter(context, R.drawable.sketch1, 4);
		// Preset before the sliders are built, so the levels bar opens at 6 of its 10 steps.
		processor.setParameter(keyLevels, 6);
	
		
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout panel){

			// Uses the same four sliders as BoldFilter in the same order; only saturation uses the
			// 0–20 range.
			addContrastBar(context, panel, processor);	
			
			addLevelsBar(context, panel, processor);	

			addSaturationBar(context, panel, processor);	
		
			addBrightnessBar(context, panel, processor);						

	}


}
