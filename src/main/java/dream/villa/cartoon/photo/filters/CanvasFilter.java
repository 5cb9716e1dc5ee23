/*
 * Defines the "canvas1" menu filter: a ScaledBlendFilter that blends the paint2 texture with
 * argument 1, offering saturation, contrast and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ScaledBlendFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class CanvasFilter extends FilterItem {
	
	public CanvasFilter(Context context){
		name = "canvas1";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_20;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context){
		
		// No parameters are preset, so each slider starts at whatever ScaledBlendFilter reports
		// through getParameter.
		processor = new ScaledBlendFilter(context, R.drawable.paint2, 1);
				
		return processor;
	}

	@Override
	public void addControls(Context context, LinearLayout panel){
			// Saturation comes first and gets the 0–20 range; the other two sliders get 0–10.
			addSaturationBar(context, panel, processor);
			
			addContrastBar(context, panel, processor);
			
			addBrightnessBar(context, panel, processor);
	
	}

}
