package dream.villa.cartoon.photo.imageprocessing.filter.effect;

import dream.villa.cartoon.photo.imageprocessing.filter.processing.ToonFilter;

/**
 * A ToonFilter whose number of colour levels can be changed after it is built.
 */
public class QuantizeFilter extends ToonFilter {

	public QuantizeFilter(float threshold, float outline, int levels) {
		super(threshold, outline, levels);
	}

	public void setLevels(float levels) {
		this.levels = levels;
	}
}
