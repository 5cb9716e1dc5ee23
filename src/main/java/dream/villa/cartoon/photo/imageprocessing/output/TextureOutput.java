package dream.villa.cartoon.photo.imageprocessing.output;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.GLRenderer;
import dream.villa.cartoon.photo.imageprocessing.gl.TextureUtils;
import dream.villa.cartoon.photo.imageprocessing.target.TextureTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * A renderer that draws into a texture of its own, through a framebuffer, and hands that texture
 * to each of its targets. Sources (a bitmap, the camera, a video) start a frame with onDrawFrame.
 */
public abstract class TextureOutput extends GLRenderer {
	protected final List<TextureTarget> targets = new ArrayList<TextureTarget>();
	private int frameBuffer;
	private int textureOut;
	private int outWidth;
	private int outHeight;
	private boolean prepared;
	/** A new input is waiting to be taken into the texture by updateTexture. */
	protected boolean dirty = true;

	public void addTarget(TextureTarget target) {
		if (!targets.contains(target)) {
			targets.add(target);
		}
	}

	public void removeTarget(TextureTarget target) {
		targets.remove(target);
	}

	public void markDirty() {
		dirty = true;
	}

	/** Makes this source's input texture, once, on the GL thread. */
	protected void prepareTexture() {
	}

	/** Takes the newest input into the texture; runs when the source is marked dirty. */
	protected void updateTexture() {
		dirty = false;
	}

	/** Draws a source's frame and hands it on through the graph. */
	public void onDrawFrame() {
		if (!prepared) {
			prepareTexture();
			prepared = true;
		}
		if (dirty) {
			updateTexture();
		}
		renderToTargets();
	}

	/** Draws textureIn into this renderer's own texture and hands that to the targets. */
	protected void renderToTargets() {
		if (textureOut == 0 || outWidth != getWidth() || outHeight != getHeight()) {
			releaseFrameBuffer();
			makeFrameBuffer();
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
		drawFrame();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		for (TextureTarget target : new ArrayList<TextureTarget>(targets)) {
			target.renderFrame(textureOut, this, true);
		}
	}

	private void makeFrameBuffer() {
		outWidth = getWidth();
		outHeight = getHeight();
		textureOut = TextureUtils.newTexture();
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outWidth, outHeight, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		int[] ids = new int[1];
		GLES20.glGenFramebuffers(1, ids, 0);
		frameBuffer = ids[0];
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, textureOut, 0);
		int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
			throw new RuntimeException("Framebuffer of " + outWidth + "x" + outHeight + " is incomplete: " + status);
		}
	}

	private void releaseFrameBuffer() {
		if (frameBuffer != 0) {
			GLES20.glDeleteFramebuffers(1, new int[] { frameBuffer }, 0);
			frameBuffer = 0;
		}
		if (textureOut != 0) {
			GLES20.glDeleteTextures(1, new int[] { textureOut }, 0);
			textureOut = 0;
		}
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		releaseFrameBuffer();
		prepared = false;
		dirty = true;
	}
}
