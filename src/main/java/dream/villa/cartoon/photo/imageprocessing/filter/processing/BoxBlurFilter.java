package dream.villa.cartoon.photo.imageprocessing.filter.processing;

/**
 * Box blur: the plain average over a (2 * radius + 1) square window of pixels.
 */
public class BoxBlurFilter extends BlurFilter {

	public BoxBlurFilter(int radius) {
		super(radius);
	}

	@Override
	protected String getWeight() {
		return "1.0";
	}
}
