/*
 * Oil filter: it stores a BlurFilterGroup built without a context, with saturation preset to 8.0,
 * and addControls binds contrast, saturation and brightness bars to it.
 */
package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.BlurFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class OilEffect extends FilterItem {

	public OilEffect(Context context)
	{
		name = "oil";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_22;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context) {
		(processor = new BlurFilterGroup()).setParameter(keySaturation, 8.0f);
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout layout)
	{
		addContrastBar(context, layout, processor);
		addSaturationBar(context, layout, processor);
		addBrightnessBar(context, layout, processor);
	}
}
