/*
 * Runs the image through a LaplacianFilter built with 0.32 and then a DuotoneFilter given the
 * triples (0, 0, 0.9) and (0.9, 0.9, 0.9); the duotone stage feeds the group. The group exposes no
 * parameters of its own.
 */
package dream.villa.cartoon.photo.effects;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.DuotoneFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.processing.LaplacianFilter;

/**
 * The Duotone Filter reduces the image to two colours
 * 
 *
 */
public class DuotoneFilterGroup extends FilterGroup {

	public DuotoneFilterGroup() {
		LaplacianFilter laplacianFilter = new LaplacianFilter(0.32f);		
		
		DuotoneFilter duotoneFilter = new DuotoneFilter(new float[]{0.0f, 0.0f, 0.9f}, new float[]{0.9f,0.9f,0.9f});
		laplacianFilter.addTarget(duotoneFilter);
		duotoneFilter.addTarget(this);
		registerInitialFilter(laplacianFilter);
		registerTerminalFilter(duotoneFilter);
	}	
}
