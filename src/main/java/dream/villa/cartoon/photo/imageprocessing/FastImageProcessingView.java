package dream.villa.cartoon.photo.imageprocessing;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL ES 2.0 surface the pipeline draws on; it draws when a render is requested.
 */
public class FastImageProcessingView extends GLSurfaceView {

	public FastImageProcessingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
	}

	public void setPipeline(ProcessingPipeline pipeline) {
		setRenderer(pipeline);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}
}
