/*
 * Defines the "ink" menu filter: an OutlineFilter over the ink texture with argument 1, offering
 * contrast and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.OutlineFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class InkFilter extends FilterItem{
	
	public InkFilter(Context context){
		name = "ink";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_10;
	}

	@Override
	public EffectProcessor createProcessor(Context context){

		// No parameters are preset, so the sliders open at the processor's own values.
		processor = new OutlineFilter(context, R.drawable.ink,1);
				
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout panel){
			// Both bars use the 0–10 range.
			addContrastBar(context, panel, processor);	
			
			addBrightnessBar(context, panel, processor);

	}

}
