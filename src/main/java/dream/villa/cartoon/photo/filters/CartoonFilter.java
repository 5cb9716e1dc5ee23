/*
 * Defines the "cartoon" menu filter: a CartoonEffect built with false, offering saturation, levels
 * and brightness sliders.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.CartoonEffect;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class CartoonFilter extends FilterItem {
	
	/**
	 * Takes no context, so createProcessor passes null to the CartoonEffect constructor.
	 */
	public CartoonFilter(){
		name = "cartoon";
		processor = createProcessor(null);
		iconRes = R.drawable.effect_6;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context){
		// Differs from CartoonPlusFilter only in this false argument and in being built without a
		// context.
		processor = new CartoonEffect(context, false);		
		
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout panel){
		addSaturationBar(context, panel, processor);	
		addLevelsBar(context, panel, processor);	
		addBrightnessBar(context, panel, processor);		
	}
}
