/*
 * Chains a brightness, contrast and saturation stage, a detail filter, a tone curve and a
 * saturation filter, which feeds the group. Four slider keys map onto these stages. Levels sets
 * detail strength at a thousandth of the slider, brightness goes to the first stage, and
 * saturation sets the last stage at a tenth. Contrast is passed to the first stage as its
 * saturation key.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;
import android.graphics.Point;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.SaturationFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.ToneCurveFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.sampling.DetailFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * The Tone Curve Filter applies tone coloring on the image
 * 
 *
 */
public class ToneCurveFilterGroup extends FilterGroup {

	DetailFilter detailFilter;
	float detailStrength;			  
	BrightnessContrastFilter filterChain;
	SaturationFilter saturationFilter;
	float saturation;
	
	public ToneCurveFilterGroup(Context context) {
		
		// Detail strength starts at 0.003, which reads back as 3 through getParameter.
		detailStrength = 0.003f;
		detailFilter = new DetailFilter(detailStrength);		
		saturation = 0.8f;		
		// The points run from (122, 0) to (123, 255) to (255, 255), a one-step rise in the middle
		// of the 0 to 255 range. The same array is given for all four curve arguments.
		Point p1 = new Point(122, 0);
		Point p2 = new Point(123, 255);
		Point p3 = new Point(255, 255);
		Point[] curvePoints = new Point[]{p1, p2, p3};
		
		ToneCurveFilter toneCurve = new ToneCurveFilter(curvePoints, curvePoints, curvePoints, curvePoints);
		
		filterChain = new BrightnessContrastFilter();
		saturationFilter = new SaturationFilter(saturation);
		
		filterChain.addTarget(detailFilter);
		detailFilter.addTarget(toneCurve);
		toneCurve.addTarget(saturationFilter);
		saturationFilter.addTarget(this);
		
		registerInitialFilter(filterChain);
		
		registerFilter(detailFilter);
		registerFilter(toneCurve);
		registerTerminalFilter(saturationFilter);		
	}
	
	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keyLevels)){
			// A slider value of 3 gives 0.003, the starting strength.
			detailStrength = value/1000;
			detailFilter.setStrength(detailStrength);			
		}
		else if (key.equals(FilterItem.keyContrast)){
			// The contrast slider drives the chain's saturation, so a slider value of 10 gives
			// saturation 1.0 in that stage.
			filterChain.setParameter(FilterItem.keySaturation, value);
		}
		else if (key.equals(FilterItem.keyBrightness)){
			filterChain.setParameter(FilterItem.keyBrightness, value);
		}
		else if (key.equals(FilterItem.keySaturation)){
			// The saturation slider is divided by 10, e.g. 8 gives 0.8, the default saturation.
			saturation = value/10;
			saturationFilter.setSaturation(saturation);
		}
	}
	
	@Override
	public float getParameter(String key){
		if (key.equals(FilterItem.keyLevels)){
			return detailStrength*1000;
		}
		else if (key.equals(FilterItem.keyContrast)){
			// Reads back through the same saturation mapping, so setting and getting the contrast
			// key stay symmetric.
			return filterChain.getParameter(FilterItem.keySaturation);
		}
		else if (key.equals(FilterItem.keyBrightness)){
			return filterChain.getParameter(FilterItem.keyBrightness);
		}
		else if (key.equals(FilterItem.keySaturation)){
			return saturation*10;
		}
		// Unknown keys read as 0.
		return 0;
	}
}
