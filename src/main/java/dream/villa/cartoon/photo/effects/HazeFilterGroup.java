/*
 * Chains edge detection, toon shading, a box blur and a ModeSwitchFilter using the sketch1
 * drawable; the last stage feeds the group. The group also keeps a saturation value. setParameter
 * stores the slider value divided by 10 and pushes it to hazeFilter when that field is set, and
 * getParameter reports it multiplied by 10. The levels key is accepted, changes nothing and reads
 * as 0.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.SaturationFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.processing.BoxBlurFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.processing.ToonFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.sampling.EdgeDetectionFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * The Haze filter applies cinematic effect on the image
 * 
 *
 */
public class HazeFilterGroup extends FilterGroup {

	float saturation;
	SaturationFilter hazeFilter;
	
	public HazeFilterGroup(Context context) {
		// Saturation starts at 1, so the saturation key reads as 10 before any slider change.
		saturation = 1;
		
		EdgeDetectionFilter sobelFilter = new EdgeDetectionFilter(1, 5f);		
		
		ModeSwitchFilter lookupTextureFilter = new ModeSwitchFilter(context, R.drawable.sketch1, 2, FilterItem.levelThree, true);
		ToonFilter toonImageFilter = new ToonFilter(0.3f, 1f, 45f);
		BoxBlurFilter boxImageFilter = new BoxBlurFilter(2);
		
		sobelFilter.addTarget(toonImageFilter);
		toonImageFilter.addTarget(boxImageFilter);
		boxImageFilter.addTarget(lookupTextureFilter);
		lookupTextureFilter.addTarget(this);
		
		// Only the edge detector receives input frames. The mode-switch stage is terminal because
		// it targets the group.
		registerInitialFilter(sobelFilter);
		
		registerFilter(boxImageFilter);
		registerFilter(toonImageFilter);
		registerTerminalFilter(lookupTextureFilter);
	}
	
	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keySaturation)){
			// A slider value of 7 stores 0.7, and the value is kept whether or not a filter
			// receives it.
			saturation = value/10;
			// no haze filter is ever attached to this group
			if (hazeFilter != null) {
				hazeFilter.setSaturation(saturation);
			}
		}
		else if (key.equals(FilterItem.keyLevels)){
		}
	}
	@Override
	public float getParameter(String key){
		if (key.equals(FilterItem.keySaturation)){
			// Inverse of the setter: saturation times 10 gives back the slider value.
			return saturation*10;
		}
		else if (key.equals(FilterItem.keyLevels)){
			return 0;
		}
		// Unknown keys read as 0; a null key throws NullPointerException in the first comparison.
		return 0;
	}
}
