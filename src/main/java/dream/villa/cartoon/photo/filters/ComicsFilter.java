/*
 * Defines the "comics" menu filter: a ComicsEffect with default parameters, offering contrast and
 * brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ComicsEffect;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class ComicsFilter extends FilterItem{
	
	
	public ComicsFilter(Context context){
		name = "comics";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_16;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context){

		// Assigns the field and returns it; the constructor stores the same object again.
		processor = new ComicsEffect(context);
		
		return processor;
	}

	@Override
	public void addControls(Context context, LinearLayout panel){
			// Both sliders use the 0–10 range and write straight into this processor.
			addContrastBar(context, panel, processor);
			
			addBrightnessBar(context, panel, processor);
	}
	

}
