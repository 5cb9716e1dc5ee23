/*
 * Defines the "grunge2" menu filter: a LevelFilterGroup over the grunge texture, offering only
 * contrast and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.LevelFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class Grunge2Filter extends FilterItem{
	
	
	public Grunge2Filter(Context context){
		name = "grunge2";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_14;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context){
		
		// Uses the same texture as Grunge1Filter but a different processor class, and passes no
		// extra argument.
		processor = new LevelFilterGroup(context,R.drawable.grunge );
		
		return processor;
	}

	@Override
	public void addControls(Context context, LinearLayout panel){
			// Only two sliders are added; the processor's other parameters are not adjustable
			// here.
			addContrastBar(context, panel, processor);
			
			addBrightnessBar(context, panel, processor);	

	}

}
