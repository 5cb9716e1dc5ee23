/*
 * Passes the image through a brightness, contrast and saturation stage, then a SamplingFilter
 * built with 1 and 2.0, then an overlay of the caller's texture resource, which feeds the group.
 * Only brightness and contrast are forwarded to the first stage. Other keys, saturation included,
 * are ignored when set and read back as 0.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.sampling.SamplingFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * A filter that adjusts the levels of brightness and contrast of the image.
 * 
 *
 */
public class LevelFilterGroup extends FilterGroup {

	BrightnessContrastFilter chain = new BrightnessContrastFilter();
	
	public LevelFilterGroup(Context context, int textureRes) {
		SamplingFilter grayScaleFilter = new SamplingFilter(1, 2.0f);
		OverlayTexture overlayTexture = new OverlayTexture(context, textureRes, 1);
		
		chain.addTarget(grayScaleFilter);
		grayScaleFilter.addTarget(overlayTexture);
		overlayTexture.addTarget(this);

		registerInitialFilter(chain);
		
		registerFilter(grayScaleFilter);
		registerTerminalFilter(overlayTexture);
	}	
	
	@Override
	public void setParameter(String key, float value) {
		// Both recognised keys go unchanged to the chain, which maps the slider value into shader
		// range. The key must not be null.
		if (key.equals(FilterItem.keyBrightness)){
			chain.setParameter(key, value);
		}
		else if (key.equals(FilterItem.keyContrast)){
			chain.setParameter(key, value);
		}
	}
	
	@Override
	public float getParameter(String key){
		if (key.equals(FilterItem.keyBrightness))
			return chain.getParameter(key);
		else if (key.equals(FilterItem.keyContrast))
			return chain.getParameter(key);
		return 0;
	}
	
}
