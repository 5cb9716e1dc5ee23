package dream.villa.cartoon.photo.imageprocessing.filter;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter with several inputs. Each source is registered at a location; its texture reaches the
 * shader as u_Texture0, u_Texture1, … by that location (an unregistered source counts as 0). The
 * filter draws once every input has arrived for the frame, at the size of input 0.
 */
public class MultiInputFilter extends BasicFilter {
	protected final List<TextureOutput> filterLocations = new ArrayList<TextureOutput>();
	private final List<TextureOutput> received = new ArrayList<TextureOutput>();
	private final int[] textures;
	private final int[] textureHandles;

	public MultiInputFilter(int inputs) {
		textures = new int[inputs];
		textureHandles = new int[inputs];
	}

	public void registerFilterLocation(TextureOutput filter, int location) {
		while (filterLocations.size() <= location) {
			filterLocations.add(null);
		}
		filterLocations.set(location, filter);
	}

	public void clearRegisteredFilterLocations() {
		filterLocations.clear();
	}

	@Override
	public void renderFrame(int texture, TextureOutput source, boolean newData) {
		int location = Math.max(0, filterLocations.indexOf(source));
		textures[location] = texture;
		if (location == 0 && !customSize) {
			setSize(source.getWidth(), source.getHeight());
		}
		if (!received.contains(source)) {
			received.add(source);
		}
		if (received.size() == textures.length) {
			received.clear();
			textureIn = textures[0];
			renderToTargets();
		}
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		for (int i = 0; i < textureHandles.length; i++) {
			textureHandles[i] = GLES20.glGetUniformLocation(programHandle, "u_Texture" + i);
		}
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		// Input 0 is bound on unit 0 by bindBuffers.
		for (int i = 1; i < textures.length; i++) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			GLES20.glUniform1i(textureHandles[i], i);
		}
	}
}
