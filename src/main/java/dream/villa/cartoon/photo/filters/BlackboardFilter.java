/*
 * Defines the "blackboard" menu filter: a SmoothFilterGroup over the board texture with brightness
 * preset to 7, offering contrast and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.SmoothFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class BlackboardFilter extends FilterItem {
	
	
	public BlackboardFilter(Context context){
		name = "blackboard";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_11;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context){
		// Sets the processor field as well as returning it, so the constructor's assignment stores
		// the same object.
		processor = new SmoothFilterGroup(context, R.drawable.board, 2);
		
		// Preset before any slider is built, so the brightness bar starts at 7 of its 10 steps.
		processor.setParameter(keyBrightness, 7);
		
		return processor;
	}

	@Override
	public void addControls(Context context, LinearLayout panel){
			addContrastBar(context, panel, processor);
	
			addBrightnessBar(context, panel, processor);
	}

}
