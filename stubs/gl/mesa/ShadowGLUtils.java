// Stand-in for Robolectric: hands Android's GL calls (android.opengl.GLUtils) to Mesa through LWJGL.
// Uploads a Bitmap as GL_RGBA/GL_UNSIGNED_BYTE, its top row first (texture t = 0).
package mesa;

import android.graphics.Bitmap;
import android.opengl.GLUtils;
import java.nio.ByteBuffer;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengles.GLES20;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLUtils.class)
public class ShadowGLUtils {

  @Implementation
  protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] argb = new int[width * height];
    bitmap.getPixels(argb, 0, width, 0, 0, width, height);
    ByteBuffer rgba = BufferUtils.createByteBuffer(4 * argb.length);
    for (int pixel : argb) {
      rgba.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >>> 24));
    }
    rgba.flip();
    MesaContext.ensure();
    GLES20.glTexImage2D(target, level, GLES20.GL_RGBA, width, height, border,
        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
  }
}
