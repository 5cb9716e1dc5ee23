package dream.villa.cartoon.photo.imageprocessing.filter;

import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;
import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;

/**
 * A filter with one input, drawn through its fragment shader at the input's size. Without a
 * shader of its own it passes the picture through unchanged.
 */
public class BasicFilter extends EffectProcessor {

	@Override
	public void renderFrame(int texture, TextureOutput source, boolean newData) {
		textureIn = texture;
		if (!customSize) {
			setSize(source.getWidth(), source.getHeight());
		}
		renderToTargets();
	}
}
