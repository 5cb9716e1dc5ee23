/*
 * Combines Sobel outlines (input 0) with a copy of the image saturated at 1.4 (input 1); both are
 * initial filters fed from the input frame. The flag picks the combining stage: true uses a
 * BlendFilter and false a MergeFilter. Either way that stage feeds the group, and the group has no
 * adjustable parameters.
 */
package dream.villa.cartoon.photo.effects;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.SaturationFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.BlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.multiinput.MergeFilter;

/**
 * The Toggle Outline Filter produce outlines of the image
 * 
 *
 */
public class ToggleableOutlineFilterGroup extends FilterGroup {

	public ToggleableOutlineFilterGroup(boolean blend) {
		
		SobelEdgeFilter edgeFilter = new SobelEdgeFilter();
		SaturationFilter saturationFilter = new SaturationFilter(1.4f);
		
		MultiInputFilter blendFilter;
		
		if (blend) {
			blendFilter = new BlendFilter();
		} else {
			blendFilter = new MergeFilter();
		}
		
		edgeFilter.addTarget(blendFilter);
		saturationFilter.addTarget(blendFilter);
		blendFilter.addTarget(this);
		blendFilter.registerFilterLocation(edgeFilter, 0);
		blendFilter.registerFilterLocation(saturationFilter, 1);
		
		
		registerInitialFilter(edgeFilter);
		registerInitialFilter(saturationFilter);
		registerTerminalFilter(blendFilter);
	}
}
