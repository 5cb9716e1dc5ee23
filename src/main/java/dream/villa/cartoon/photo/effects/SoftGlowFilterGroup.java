/*
 * Chains a brightness, contrast and saturation stage, a SamplingFilter built with 1 and 1.0, a
 * soft-edge stage using the caller's texture and scale, and an OutputFilter that feeds the group.
 * Only the brightness and contrast keys are forwarded to the first stage. Any other key is ignored
 * when set and reads as 0.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.OutputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.sampling.SamplingFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * The Soft Glow Filter applies warm colors on top image
 * 
 *
 */
public class SoftGlowFilterGroup extends FilterGroup {
	
	BrightnessContrastFilter chain = new BrightnessContrastFilter();
	OutputFilter outputFilter;
	
	public SoftGlowFilterGroup(Context context, int textureRes, int scale) {

		SamplingFilter grayScaleFilter = new SamplingFilter(1, 1.0f);		
		SoftEdgeFilter softEdgeFilter = new SoftEdgeFilter(context, textureRes, scale);
		outputFilter = new OutputFilter();
		
		chain.addTarget(grayScaleFilter);
		grayScaleFilter.addTarget(softEdgeFilter);
		softEdgeFilter.addTarget(outputFilter);	
		outputFilter.addTarget(this);
		
		registerInitialFilter(chain);
		
		registerFilter(grayScaleFilter);
		registerFilter(softEdgeFilter);
		registerTerminalFilter(outputFilter);
	}
	
	@Override
	public void setParameter(String key, float value) {
		// The chain converts slider values to shader ranges and back, so getParameter returns the
		// slider value that was set, apart from float rounding.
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
