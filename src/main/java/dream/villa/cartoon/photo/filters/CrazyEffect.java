package dream.villa.cartoon.photo.filters;

import android.content.Context;
import android.widget.LinearLayout;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.effects.ToneCurveFilterGroup;
import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;

public class CrazyEffect extends FilterItem {

	public CrazyEffect(Context context)
	{
		name = "crazy";
		processor = createProcessor(context);
		iconRes = R.drawable.effect_17;
	}
	
	@Override
	public EffectProcessor createProcessor(Context context) {
		(processor = new ToneCurveFilterGroup(context)).setParameter(keySaturation, 6.0f);
		// Both setParameter calls act on the new group before it is returned, so the object the
		// constructor stores and addControls binds has already received them.
		processor.setParameter(keyBrightness, 5.0f);
		return processor;
	}
	
	@Override
	public void addControls(Context context, LinearLayout layout)
	{
		addLevelsBar(context, layout, processor);
		addContrastBar(context, layout, processor);
		addSaturationBar(context, layout, processor);
		addBrightnessBar(context, layout, processor);
	}
}
