/*
 * Watercolor filter: the constructor stores a RippleFilterGroup as processor, and addControls
 * binds contrast and saturation bars to it, with no brightness bar.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.RippleFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class WatercolorEffect extends FilterItem {

	public WatercolorEffect(Context context)
	{
		name = "watercolor";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_4;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context) {
		// This also assigns the field, so calling it again replaces the group that existing bars
		// control.
		processor = new RippleFilterGroup(context);
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout layout)
	{
		addContrastBar(context, layout, processor);
		addSaturationBar(context, layout, processor);
	}
}
