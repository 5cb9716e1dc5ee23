/*
 * Blends the result of a brightness, contrast and saturation stage (input 0) with the result of a
 * LaplacianFilter built with 0.2 (input 1). The blend then passes through a halftone stage using
 * the caller's texture and scale before it reaches the group. All parameter keys go straight to
 * the adjustment stage.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.BlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.processing.LaplacianFilter;

/**
 * The Smooth Filter applies a laplacian smooth filter to produce painting effects on top image
 * 
 *
 */
public class SmoothFilterGroup extends FilterGroup {
	
	BrightnessContrastFilter chain = new BrightnessContrastFilter();
	
	public SmoothFilterGroup(Context context, int textureRes, int scale) {
		
		LaplacianFilter laplacianFilter = new LaplacianFilter(0.2f);
		MultiInputFilter blendFilter = new BlendFilter();
		
		chain.addTarget(blendFilter);
		laplacianFilter.addTarget(blendFilter);		
		blendFilter.registerFilterLocation(chain, 0);
		blendFilter.registerFilterLocation(laplacianFilter, 1);		
		HalftoneDotFilter halftoneFilter = new HalftoneDotFilter(context, textureRes, scale);
		blendFilter.addTarget(halftoneFilter);
		halftoneFilter.addTarget(this);
		
		// Registering both heads as initial lets the Laplacian work on the original image rather
		// than the adjusted one, since the chain does not target it.
		registerInitialFilter(chain);
		registerInitialFilter(laplacianFilter);
		registerFilter(blendFilter);
		registerTerminalFilter(halftoneFilter);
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
