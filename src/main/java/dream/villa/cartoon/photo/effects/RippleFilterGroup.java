/*
 * Combines two branches in a water-blend stage. One branch samples the image, applies toon shading
 * and then a halftone overlay of the water drawable; the other adjusts saturation. Both branch
 * heads are initial filters, so each receives the input frame. The blend registers the halftone
 * result as input 0 and the saturation result as input 1. The contrast key drives the sampling
 * amount directly, and the saturation key sets saturation at a tenth of the slider.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.SaturationFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.multiinput.WaterBlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.processing.ToonFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.sampling.SamplingFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * The Ripple filter applies a water ripple effect on the image
 * 
 *
 */
public class RippleFilterGroup extends FilterGroup {

	float amount;
	SaturationFilter saturationFilter;
	float saturation;
	SamplingFilter sampleFilter;
	
	public RippleFilterGroup(Context context) {
		amount = 4.0f;
		saturation = 1.0f;
		// The sampling amount starts at 4.
		sampleFilter = new SamplingFilter(2, amount);
		
		HalftoneDotFilter halftoneFilter = new HalftoneDotFilter(context, R.drawable.water, 1);			
		ToonFilter toonFilter = new ToonFilter(0.01f, 1f, 25f);
		saturationFilter = new SaturationFilter(saturation);
		
		sampleFilter.addTarget(toonFilter);
		toonFilter.addTarget(halftoneFilter);
		WaterBlendFilter blendFilter = new WaterBlendFilter();
		halftoneFilter.addTarget(blendFilter);
		saturationFilter.addTarget(blendFilter);
		
		// Location 0 goes to the halftone branch and location 1 to the saturation branch, which
		// fixes which result fills each blend input.
		blendFilter.registerFilterLocation(halftoneFilter, 0);
		blendFilter.registerFilterLocation(saturationFilter, 1);			
		blendFilter.addTarget(this);
		
		// Both branch heads must be initial, or the saturation branch would never receive a frame.
		registerInitialFilter(sampleFilter);
		registerInitialFilter(saturationFilter);
		registerFilter(toonFilter);
		registerFilter(halftoneFilter);
		
		registerTerminalFilter(blendFilter);
	}		
	
	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keySaturation)){
			// A slider value of 10 gives 1.0, the starting saturation; getParameter multiplies it
			// back by 10.
			saturation = value/10;
			saturationFilter.setSaturation(saturation);
		}
		else if (key.equals(FilterItem.keyContrast)){
			// The contrast slider value is stored raw as the sampling amount, so the starting
			// amount of 4 reads back as 4.
			amount = value;
			sampleFilter.setAmount(value);
		}
	}
	
	@Override
	public float getParameter(String key){
		if (key.equals(FilterItem.keySaturation)){
			return 10*saturation;
		}
		else if (key.equals(FilterItem.keyContrast)){
			return amount;
		}
		return 0;
	}
}
