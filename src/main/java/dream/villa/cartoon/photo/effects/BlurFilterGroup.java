/*
 * Feeds the image through a brightness, contrast and saturation stage and then a BlurFilter built
 * with 5; the group itself receives the blurred output. Every parameter key goes only to the first
 * stage.
 */
package dream.villa.cartoon.photo.effects;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.processing.BlurFilter;

/**
 * The Blur filter to add blur effect to the image
 * 
 *
 */
public class BlurFilterGroup extends FilterGroup {

	BrightnessContrastFilter chain = new BrightnessContrastFilter();
	
	public BlurFilterGroup() {
		BlurFilter blurFilter = new BlurFilter(5);
		
		chain.addTarget(blurFilter);
		blurFilter.addTarget(this);

		// The adjustment stage is the entry point because incoming frames must start there, and
		// the blur is terminal because it targets the group.
		registerInitialFilter(chain);
		
		registerTerminalFilter(blurFilter);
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
