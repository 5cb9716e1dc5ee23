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

	/**
	 * GLSL lines for main(): the Sobel gradients gx and gy, of the given type, over the eight
	 * neighbours of v_TexCoord that lie dx and dy apart, each read through the shader's function
	 * pick.
	 */
	protected static String sobelGradients(String type) {
		return "  " + type + " tl = pick(v_TexCoord - dx + dy);\n" +
				"  " + type + " t = pick(v_TexCoord + dy);\n" +
				"  " + type + " tr = pick(v_TexCoord + dx + dy);\n" +
				"  " + type + " l = pick(v_TexCoord - dx);\n" +
				"  " + type + " r = pick(v_TexCoord + dx);\n" +
				"  " + type + " bl = pick(v_TexCoord - dx - dy);\n" +
				"  " + type + " b = pick(v_TexCoord - dy);\n" +
				"  " + type + " br = pick(v_TexCoord + dx - dy);\n" +
				"  " + type + " gx = (tr + 2.0 * r + br) - (tl + 2.0 * l + bl);\n" +
				"  " + type + " gy = (tl + 2.0 * t + tr) - (bl + 2.0 * b + br);\n";
	}
}
