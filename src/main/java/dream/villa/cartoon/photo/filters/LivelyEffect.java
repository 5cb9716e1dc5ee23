/*
 * Lively filter: the constructor stores a SoftGlowFilterGroup built with the paper drawable and 4,
 * and addControls binds contrast and brightness bars to that same object.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.SoftGlowFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class LivelyEffect extends FilterItem {

	public LivelyEffect(Context context)
	{
		name = "lively";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_13;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context) {
		// This also assigns the field, so a later call swaps the processor out from under bars
		// already bound.
		processor = new SoftGlowFilterGroup(context, R.drawable.paper, 4);
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout layout)
	{
		addContrastBar(context, layout, processor);
		addBrightnessBar(context, layout, processor);
	}
}
