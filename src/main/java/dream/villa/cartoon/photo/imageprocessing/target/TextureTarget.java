package dream.villa.cartoon.photo.imageprocessing.target;

import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;

/**
 * Takes the textures that a TextureOutput hands on.
 */
public interface TextureTarget {
	/**
	 * @param texture the GL texture holding the new frame, as big as source's width and height
	 * @param newData whether the frame differs from the one handed on before
	 */
	void renderFrame(int texture, TextureOutput source, boolean newData);
}
