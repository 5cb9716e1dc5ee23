/*
 * Defines the "grunge1" menu filter: a ScaledBlendFilter blending the grunge texture with argument
 * 1, offering saturation, contrast and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ScaledBlendFilter;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class Grunge1Filter extends FilterItem{
	
	public Grunge1Filter(Context context){
		name = "grunge1";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_19;
	}

	@Override
	public EffectProcessor createProcessor(Context context){

		// Built like CanvasFilter's processor but with the grunge texture; no parameters are
		// preset.
		processor = new ScaledBlendFilter(context, R.drawable.grunge, 1);
				
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout panel){
			// The call order sets the slider order: saturation (0–20), then contrast and
			// brightness (0–10).
			addSaturationBar(context, panel, processor);
			
			addContrastBar(context, panel, processor);
			
			addBrightnessBar(context, panel, processor);
	}


}
