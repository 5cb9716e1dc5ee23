/*
 * Paint filter: the constructor stores an EdgeGlowFilterGroup built with the paint1 drawable and
 * 1, and addControls binds saturation, contrast and brightness bars to that same processor.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.EdgeGlowFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class PaintEffect extends FilterItem {

	public PaintEffect(Context context)
	{
		name = "paint";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_7;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context) {
		// This also assigns the field, so calling it again replaces the object that existing bars
		// control.
		processor = new EdgeGlowFilterGroup(context, R.drawable.paint1, 1);
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout layout)
	{
		addSaturationBar(context, layout, processor);
		addContrastBar(context, layout, processor);
		addBrightnessBar(context, layout, processor);
	}
}
