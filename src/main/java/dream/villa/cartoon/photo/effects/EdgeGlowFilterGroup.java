/*
 * Builds a linear chain: a brightness, contrast and saturation stage, then edge detection, a box
 * blur, and an edge-glow stage that uses the caller's texture resource and scale. Only the first
 * stage can be adjusted, and setParameter and getParameter forward every key straight to it.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.processing.BoxBlurFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.sampling.EdgeDetectionFilter;

/**
 * The Edge Glow filter combines edge detection and glow effect to create a glowing edge on the image
 * 
 *
 */
public class EdgeGlowFilterGroup extends FilterGroup {
	
	BrightnessContrastFilter chain = new BrightnessContrastFilter();
	
	public EdgeGlowFilterGroup(Context context, int textureRes, int scale) {

		EdgeDetectionFilter sobelFilter = new EdgeDetectionFilter(1, 6.0f);		
		
		EdgeGlowFilter edgeGlow = new EdgeGlowFilter(context, textureRes, scale);			
		
		BoxBlurFilter boxImageFilter = new BoxBlurFilter(2);
		
		chain.addTarget(sobelFilter);
		sobelFilter.addTarget(boxImageFilter);
		boxImageFilter.addTarget(edgeGlow);
		edgeGlow.addTarget(this);
		
		registerInitialFilter(chain);
		
		// The middle stages are registered neither as entry nor as output, because frames reach
		// them only from the preceding stage.
		registerFilter(boxImageFilter);
		registerFilter(sobelFilter);
		registerTerminalFilter(edgeGlow);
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
