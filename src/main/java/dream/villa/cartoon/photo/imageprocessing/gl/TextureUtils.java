package dream.villa.cartoon.photo.imageprocessing.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Moves pictures between bitmaps and GL textures; call on the GL thread.
 */
public final class TextureUtils {

	private TextureUtils() {
	}

	/** Makes a new 2D texture, linear and clamped to its edges, and leaves it bound. */
	public static int newTexture() {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		return ids[0];
	}

	/** Uploads the bitmap into a new texture, its top row at texture row 0. */
	public static int loadTexture(Bitmap bitmap) {
		int texture = newTexture();
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		return texture;
	}

	/** Reads a texture of the given size back into a new bitmap, texture row 0 as its top row. */
	public static Bitmap readTexture(int texture, int width, int height) {
		int[] frameBuffer = new int[1];
		GLES20.glGenFramebuffers(1, frameBuffer, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, texture, 0);
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
		// RGBA bytes to the ARGB colours that Bitmap takes, whatever its own memory layout.
		int[] colors = new int[width * height];
		pixels.order(ByteOrder.BIG_ENDIAN).asIntBuffer().get(colors);
		for (int i = 0; i < colors.length; i++) {
			colors[i] = (colors[i] >>> 8) | (colors[i] << 24);
		}
		return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
	}
}
