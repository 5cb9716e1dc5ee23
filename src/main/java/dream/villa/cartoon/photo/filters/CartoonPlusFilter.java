/*
 * Defines the "cartoon+" menu filter: a CartoonEffect built with true and the caller's context,
 * offering saturation, levels and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.CartoonEffect;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class CartoonPlusFilter extends FilterItem {
	public CartoonPlusFilter(Context context){
		name = "cartoon+";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_2;
	}

	@Override
	public EffectProcessor createProcessor(Context context){	
		// The true flag is the only difference from CartoonFilter's processor.
		processor = new CartoonEffect(context, true);
	
		
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout panel){
			// The slider set and order are the same as CartoonFilter's.
			addSaturationBar(context, panel, processor);
			addLevelsBar(context, panel, processor);
			addBrightnessBar(context, panel, processor);
	}


}
