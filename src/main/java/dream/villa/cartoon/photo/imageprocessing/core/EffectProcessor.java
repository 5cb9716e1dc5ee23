package dream.villa.cartoon.photo.imageprocessing.core;

import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;
import dream.villa.cartoon.photo.imageprocessing.target.TextureTarget;

/**
 * One step of the graph: takes a texture, draws its effect and hands its own texture on. Its
 * settings are read and written by name (the FilterItem keys); unknown names are ignored and read
 * back as 0.
 */
public abstract class EffectProcessor extends TextureOutput implements TextureTarget {

	public void setParameter(String key, float value) {
	}

	public float getParameter(String key) {
		return 0;
	}

	/** Has the next frame drawn again with the current settings. */
	public void apply() {
		markDirty();
	}
}
