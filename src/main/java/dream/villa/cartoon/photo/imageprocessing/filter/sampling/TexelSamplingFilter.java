package dream.villa.cartoon.photo.imageprocessing.filter.sampling;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * A one-input filter whose shader samples neighbouring pixels: u_TexelWidth and u_TexelHeight hold
 * the size of one pixel in texture coordinates.
 */
public class TexelSamplingFilter extends BasicFilter {
	private int texelWidthHandle;
	private int texelHeightHandle;

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		texelWidthHandle = GLES20.glGetUniformLocation(programHandle, "u_TexelWidth");
		texelHeightHandle = GLES20.glGetUniformLocation(programHandle, "u_TexelHeight");
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform1f(texelWidthHandle, 1f / getWidth());
		GLES20.glUniform1f(texelHeightHandle, 1f / getHeight());
	}
}
