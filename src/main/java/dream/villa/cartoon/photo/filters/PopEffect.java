/*
 * Pop filter: the no-argument constructor stores a ToonFilterGroup, and addControls binds
 * saturation, contrast and brightness bars to it.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ToonFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class PopEffect extends FilterItem {
	
	public PopEffect()
	{
		name = "pop";
		// No Context is available here, so ToonFilterGroup receives null as its context.
		processor = createProcessor(null);
		iconRes = R.drawable.effect_23;
	}

	@Override
	public EffectProcessor createProcessor(Context context)
	{
		// This also assigns the field, so bars bound earlier keep the old group.
		processor = new ToonFilterGroup(context);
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
