/*
 * Defines the "noir" menu filter: a GlowFilter with default parameters, offering contrast and
 * brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.GlowFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class NoirFilter extends FilterItem{
	
	public NoirFilter(Context context){
		name = "noir";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_21;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context){	
		// GlowFilter takes only the context; no texture or preset parameters are set.
		processor = new GlowFilter(context);
		
		return processor;
	}
	

	@Override
	public void addControls(Context context, LinearLayout panel){
			// Both sliders use the 0–10 range and write straight into the glow processor.
			addContrastBar(context, panel, processor);	
			
			addBrightnessBar(context, panel, processor);

	}

}
