/*
 * Chains a brightness, contrast and saturation stage, a ToonFilter built with 0.35, 0.5 and 4.0,
 * and a smoothing filter that feeds the group. Every parameter key is forwarded to the first
 * stage, which converts slider values to its shader ranges.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.effects.SmoothingFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.processing.ToonFilter;

/**
 * The Toon filter applies toon shading effect on top image
 * 
 *
 */
public class ToonFilterGroup extends FilterGroup {

	BrightnessContrastFilter chain = new BrightnessContrastFilter();
	
	public ToonFilterGroup(Context context) {
		
		ToonFilter toonImageFilter = new ToonFilter(0.35f, 0.5f, 4.0f);			
		SmoothingFilter smoothingFilter = new SmoothingFilter();
		
		chain.addTarget(toonImageFilter);
		toonImageFilter.addTarget(smoothingFilter);
		smoothingFilter.addTarget(this);
		
		// Only the first stage is initial, so the toon and smoothing stages receive frames only
		// through the chain.
		registerInitialFilter(chain);
		
		registerFilter(toonImageFilter);
		registerTerminalFilter(smoothingFilter);
	}
	
	@Override
	public void setParameter(String key, float value) {
		chain.setParameter(key, value);
	}
	
	@Override
	public float getParameter(String key){
		return chain.getParameter(key);
	}
}
