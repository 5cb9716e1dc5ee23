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

	float amplitude;
	SaturationFilter warpFilter;
	float speed;
	SamplingFilter sampleFilter;
	
	public RippleFilterGroup(Context context) {
		amplitude = 4.0f;
		speed = 1.0f;
		// The sampling amount starts equal to the amplitude of 4.
		sampleFilter = new SamplingFilter(2, amplitude);
		
		HalftoneDotFilter unsharpFilter = new HalftoneDotFilter(context, R.drawable.water, 1);			
		ToonFilter waterFilter = new ToonFilter(0.01f, 1f, 25f);
		warpFilter = new SaturationFilter(speed);
		
		// Branch one runs sampling, toon, halftone into blend input 0. The saturation filter alone
		// feeds input 1.
		sampleFilter.addTarget(waterFilter);
		waterFilter.addTarget(unsharpFilter);
		WaterBlendFilter blendFilter = new WaterBlendFilter();
		unsharpFilter.addTarget(blendFilter);
		warpFilter.addTarget(blendFilter);
		
		blendFilter.registerFilterLocation(unsharpFilter, 0);
		blendFilter.registerFilterLocation(warpFilter, 1);			
		blendFilter.addTarget(this);
		
		registerInitialFilter(sampleFilter);
		// The saturation branch is a separate entry point that receives the group's input
		// directly.
		registerInitialFilter(warpFilter);
		registerFilter(waterFilter);
		registerFilter(unsharpFilter);
		
		registerTerminalFilter(blendFilter);
	}		
	
	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keySaturation)){
			// The saturation slider is divided by 10; getParameter multiplies by 10 to recover it.
			speed = value/10;
			warpFilter.setSaturation(speed);
		}
		else if (key.equals(FilterItem.keyContrast)){
			// The contrast slider is used directly as the sampling amount.
			amplitude = value;
			sampleFilter.setAmount(value);
		}
	}
	
	@Override
	public float getParameter(String key){
		if (key.equals(FilterItem.keySaturation)){
			return 10*speed;
		}
		else if (key.equals(FilterItem.keyContrast)){
			return amplitude;
		}
		return 0;
	}
}
