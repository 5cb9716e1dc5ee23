/*
 * Defines the "bold" menu filter: a HazeFilter over the chalk texture with argument 8 and default
 * parameters, offering contrast, levels, saturation and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.HazeFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class BoldFilter extends FilterItem {
	
	public BoldFilter(Context context){
		name = "bold";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_3;
	} 
	
	@Override
	public EffectProcessor createProcessor(Context context) {
		// Assigns the field and returns it, so it can also rebuild the processor later.
		processor = new HazeFilter(context, R.drawable.chalk, 8);
		return processor;
	}
	
	
	@Override
	public void addControls(Context context, LinearLayout panel){
			// The call order fixes the slider order in the panel, from contrast at the top down to
			// brightness.
			addContrastBar(context, panel, processor);	
			
			addLevelsBar(context, panel, processor);	
		
			addSaturationBar(context, panel, processor);								
			
			addBrightnessBar(context, panel, processor);					

	}

}
