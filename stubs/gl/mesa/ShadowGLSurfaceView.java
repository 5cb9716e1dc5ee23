// Stand-in for Robolectric: hands Android's GL calls (android.opengl.GLSurfaceView) to Mesa through LWJGL.
// No GL thread and no native EGL: the renderer runs on the calling thread with the MesaContext,
// one frame per requestRender(); the first frame is posted when the view is attached to a window.
package mesa;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
  @RealObject private GLSurfaceView view;

  private GLSurfaceView.Renderer renderer;
  private boolean created;
  private int lastWidth = -1;
  private int lastHeight = -1;
  private boolean drawing;
  private boolean renderAgain;

  @Implementation
  protected void setRenderer(GLSurfaceView.Renderer renderer) {
    this.renderer = renderer;
  }

  /** Frames are drawn only when requested, whatever the mode. */
  @Implementation
  protected void setRenderMode(int renderMode) {}

  @Implementation
  protected void requestRender() {
    if (renderer == null) {
      return;
    }
    if (drawing) { // asked from inside a frame: draw once more after it instead of recursing
      renderAgain = true;
      return;
    }
    drawing = true;
    try {
      drawFrame();
      if (renderAgain) {
        renderAgain = false;
        drawFrame();
      }
    } finally {
      drawing = false;
      renderAgain = false;
    }
  }

  private void drawFrame() {
    MesaContext.ensure();
    if (!created) {
      created = true;
      renderer.onSurfaceCreated(null, null);
    }
    int width = Math.max(1, view.getWidth());
    int height = Math.max(1, view.getHeight());
    if (width != lastWidth || height != lastHeight) {
      lastWidth = width;
      lastHeight = height;
      renderer.onSurfaceChanged(null, width, height);
    }
    renderer.onDrawFrame(null);
  }

  /** Real GLSurfaceView code (safe: no renderer set on it, so no GL thread), then a first frame. */
  @Implementation(methodName = "onAttachedToWindow")
  protected void glOnAttachedToWindow() {
    reflector(GLSurfaceViewReflector.class, view).onAttachedToWindow();
    new Handler(Looper.getMainLooper()).post(view::requestRender);
  }

  @Implementation
  protected void surfaceCreated(SurfaceHolder holder) {}

  @Implementation
  protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {}

  @Implementation
  protected void surfaceDestroyed(SurfaceHolder holder) {}

  @Implementation
  protected void surfaceRedrawNeeded(SurfaceHolder holder) {}

  @Implementation
  protected void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
    finishDrawing.run();
  }

  @ForType(GLSurfaceView.class)
  interface GLSurfaceViewReflector {
    @Direct
    void onAttachedToWindow();
  }
}
