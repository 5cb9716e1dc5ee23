/*
 * Feeds camera preview frames into the graph through a SurfaceTexture on an external OES texture.
 * prepareTexture creates that texture, opens the default camera, points its preview at the
 * SurfaceTexture and takes the render size from the preview size. onFrameAvailable then flags a
 * new frame and asks the view to render, and updateTexture latches the newest frame before handing
 * on to the base class. releaseResources tears down in the reverse order: the camera, then the
 * SurfaceTexture, then the GL texture.
 */
package dream.villa.cartoon.photo.imageprocessing.input;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;

import java.io.IOException;

/**
 * The camera's preview as the graph's source. When the GL surface is ready it opens the camera and
 * previews into an external texture; each new preview frame asks the view for a render.
 */
public class CameraInput extends TextureOutput implements SurfaceTexture.OnFrameAvailableListener {
	protected GLSurfaceView view;
	protected Camera camera;
	private SurfaceTexture surfaceTexture;

	public CameraInput(GLSurfaceView view) {
		this.view = view;
		// Set in the constructor, before any texture is made, because the preview texture is an
		// external OES texture rather than a 2D one.
		textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
	}

	@Override
	protected String getFragmentShader() {
		// The extension line has to come first, and samplerExternalOES replaces sampler2D because
		// a camera texture cannot be read through a plain 2D sampler.
		return "#extension GL_OES_EGL_image_external : require\n"
				+ "precision mediump float;\n"
				+ "uniform samplerExternalOES u_Texture0;\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n"
				+ "}\n";
	}

	@Override
	protected void prepareTexture() {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		textureIn = textures[0];
		surfaceTexture = new SurfaceTexture(textureIn);
		surfaceTexture.setOnFrameAvailableListener(this);
		camera = Camera.open();
		try {
			camera.setPreviewTexture(surfaceTexture);
		} catch (IOException e) {
			// Rethrown unchecked because prepareTexture declares no exceptions.
			throw new RuntimeException("Camera preview could not start", e);
		}
		// Runs before the size is read back, so a size chosen there becomes the render size.
		updatePreviewSize();
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The render size follows the camera's preview size, for example 640x480, not the view's
		// size.
		setRenderSize(size.width, size.height);
		camera.startPreview();
	}

	/** Chooses the preview size before the preview starts; the camera's own size stays here. */
	public void updatePreviewSize() {
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// Only flags the frame and requests a render, because updateTexImage has to run on the GL
		// thread, in updateTexture.
		markDirty();
		view.requestRender();
	}

	@Override
	protected void updateTexture() {
		surfaceTexture.updateTexImage();
		super.updateTexture();
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		// Each resource is null-checked and then cleared, so releasing twice, or before
		// prepareTexture has run, skips what is already gone.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		if (textureIn != 0) {
			GLES20.glDeleteTextures(1, new int[] { textureIn }, 0);
			textureIn = 0;
		}
	}
}
