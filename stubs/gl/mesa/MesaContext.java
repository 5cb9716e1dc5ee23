// Stand-in for Robolectric: hands Android's GL calls to Mesa (llvmpipe) through LWJGL.
// One surfaceless EGL display + GLES 2 context per process (per Robolectric sandbox),
// made current on whichever thread first needs it. Needs EGL_PLATFORM=surfaceless.
package mesa;

import static org.lwjgl.egl.EGL10.*;
import static org.lwjgl.egl.EGL12.*;
import static org.lwjgl.egl.EGL13.*;
import static org.lwjgl.egl.EGL14.EGL_DEFAULT_DISPLAY;

import java.lang.reflect.Field;
import org.lwjgl.PointerBuffer;
import org.lwjgl.opengles.GLES;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.ThreadLocalUtil;

public final class MesaContext {
  private static long display;
  private static long context;
  private static Thread currentThread;

  private MesaContext() {}

  /** Makes the shared context current on the calling thread; cheap when it already is. */
  public static synchronized void ensure() {
    if (currentThread == Thread.currentThread()) {
      return;
    }
    if (context == 0) {
      create();
    }
    if (!eglMakeCurrent(display, EGL_NO_SURFACE, EGL_NO_SURFACE, context)) {
      throw error("eglMakeCurrent");
    }
    GLES.createCapabilities();
    currentThread = Thread.currentThread();
  }

  private static void create() {
    long dpy = eglGetDisplay(EGL_DEFAULT_DISPLAY);
    if (dpy == EGL_NO_DISPLAY || !eglInitialize(dpy, new int[1], new int[1])) {
      throw error("eglInitialize (is EGL_PLATFORM=surfaceless set?)");
    }
    int[] attribs = {
      EGL_SURFACE_TYPE, EGL_PBUFFER_BIT,
      EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
      EGL_NONE
    };
    PointerBuffer configs = PointerBuffer.allocateDirect(1);
    int[] count = new int[1];
    if (!eglChooseConfig(dpy, attribs, configs, count) || count[0] == 0) {
      throw error("eglChooseConfig");
    }
    if (!eglBindAPI(EGL_OPENGL_ES_API)) {
      throw error("eglBindAPI");
    }
    long ctx = eglCreateContext(dpy, configs.get(0), EGL_NO_CONTEXT,
        new int[] {EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE});
    if (ctx == EGL_NO_CONTEXT) {
      throw error("eglCreateContext");
    }
    display = dpy;
    context = ctx;
    clearLwjglSlot();
  }

  /**
   * Each Robolectric sandbox loads its own copy of LWJGL's classes, but LWJGL's GLES setup marks one
   * JVM-wide slot (in the JNI function table) and refuses to run twice. Clear it before this copy's GLES
   * setup; a copy in another sandbox keeps its own table.
   */
  private static void clearLwjglSlot() {
    try {
      Field table = ThreadLocalUtil.class.getDeclaredField("JNI_NATIVE_INTERFACE");
      Field offset = ThreadLocalUtil.class.getDeclaredField("CAPABILITIES_OFFSET");
      table.setAccessible(true);
      offset.setAccessible(true);
      MemoryUtil.memPutAddress(table.getLong(null) + offset.getInt(null), 0L);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static IllegalStateException error(String what) {
    return new IllegalStateException(what + " failed, EGL error 0x" + Integer.toHexString(eglGetError()));
  }
}
