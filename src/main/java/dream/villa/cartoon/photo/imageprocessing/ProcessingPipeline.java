package dream.villa.cartoon.photo.imageprocessing;

import android.opengl.GLSurfaceView;

import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the graph on the GL thread: each frame starts at the source, while processing is on.
 * Processors taken out of the graph are handed to add() and their GL objects are freed on the
 * next frame, on the GL thread.
 */
public class ProcessingPipeline implements GLSurfaceView.Renderer {
	private TextureOutput source;
	private boolean processing;
	private final List<TextureOutput> released = new ArrayList<TextureOutput>();

	public void setSource(TextureOutput source) {
		this.source = source;
	}

	/** Starts drawing frames again. */
	public void process() {
		processing = true;
	}

	/** Stops drawing frames, while the graph is changed. */
	public void clear() {
		processing = false;
	}

	/** Frees the processor's GL objects on the next frame. */
	public void add(TextureOutput removed) {
		synchronized (released) {
			released.add(removed);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (released) {
			for (TextureOutput removed : released) {
				removed.releaseResources();
			}
			released.clear();
		}
		if (processing && source != null) {
			source.onDrawFrame();
		}
	}
}
