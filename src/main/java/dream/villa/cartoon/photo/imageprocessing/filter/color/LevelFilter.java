package dream.villa.cartoon.photo.imageprocessing.filter.color;

import dream.villa.cartoon.photo.imageprocessing.filter.colour.SaturationFilter;

/**
 * Sets the colour level, which is a saturation level: 0 gives a grey picture, 1 leaves it as it
 * is and values above 1 strengthen the colours.
 */
public class LevelFilter extends SaturationFilter {

	public LevelFilter(float level) {
		super(level);
	}

	public void setLevel(float level) {
		setSaturation(level);
	}
}
