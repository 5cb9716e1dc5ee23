/*
 * Blends two branches. In the first, edge detection feeds a sketch-texture stage using the sketch1
 * drawable; in the second, a sketch filter works on the original input. Both branch heads are
 * initial filters, and the blend registers the textured edges as input 0 and the sketch result as
 * input 1 before it feeds the group. The contrast key sets the edge strength, which is stored raw
 * and returned as is.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.R;
import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.SketchFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.multiinput.SketchBlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.sampling.EdgeDetectionFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

/**
 * The Sketch Edge filter combines edge detection and sketching to create an sketch edge on the image
 * 
 *
 */
public class SketchEdgeFilterGroup extends FilterGroup {

	EdgeDetectionFilter edgeFilter;
	float strength;// edge strength
	
	public SketchEdgeFilterGroup(Context context) {
		
		// The starting strength of 8 goes both to the field and to the detector's constructor, so
		// getParameter matches the detector before any change.
		strength = 8.0f;
		edgeFilter = new EdgeDetectionFilter(1, strength);		
		SketchFilter sketchFilter = new SketchFilter();	
		SketchShaderFilter sketchTexture = new SketchShaderFilter(context, R.drawable.sketch1);
		SketchBlendFilter blendFilter = new SketchBlendFilter();				
		
		edgeFilter.addTarget(sketchTexture);
		sketchFilter.addTarget(blendFilter);
		sketchTexture.addTarget(blendFilter);
		blendFilter.registerFilterLocation(sketchTexture, 0);
		blendFilter.registerFilterLocation(sketchFilter, 1);
		blendFilter.addTarget(this);
		
		registerInitialFilter(edgeFilter);
		registerInitialFilter(sketchFilter);
		
		registerFilter(sketchTexture);
		registerTerminalFilter(blendFilter);
	}
	
	@Override
	public void setParameter(String key, float value) {
		if (key.equals(FilterItem.keyContrast)){
			strength = value;
			// Updates the detector so the next render uses the new strength. Other keys leave the
			// strength alone and read back as 0.
			edgeFilter.setStrength(strength);
		}
	}
	
	@Override
	public float getParameter(String key){
		if (key.equals(FilterItem.keyContrast)){
			return strength;
		}
		return 0;
	}
}
