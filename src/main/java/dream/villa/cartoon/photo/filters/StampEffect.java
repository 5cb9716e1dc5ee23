/*
 * Stamp filter: the constructor stores a SketchEdgeFilterGroup as processor, and addControls binds
 * only a contrast bar to it.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.SketchEdgeFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class StampEffect extends FilterItem {

	public StampEffect(Context context)
	{
		name = "stamp";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_18;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context) {
		// This also assigns the field, so a second call leaves an already bound contrast bar on
		// the old group.
		processor = new SketchEdgeFilterGroup(context);
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout layout)
	{
		addContrastBar(context, layout, processor);
	}
}
