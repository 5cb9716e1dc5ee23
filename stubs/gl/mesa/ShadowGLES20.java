// Stand-in for Robolectric: hands Android's GL calls (android.opengl.GLES20) to Mesa through LWJGL.
// Each call makes the shared MesaContext current, then calls org.lwjgl.opengles.GLES20.
package mesa;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengles.GLES20;
import org.lwjgl.system.MemoryUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(android.opengl.GLES20.class)
public class ShadowGLES20 {

  @Implementation
  protected static void glActiveTexture(int texture) {
    // On Android, GL calls on a thread with no current context do nothing. Here any thread can
    // issue them, since each call binds the single shared context first.
    MesaContext.ensure();
    GLES20.glActiveTexture(texture);
  }

  @Implementation
  protected static void glAttachShader(int program, int shader) {
    MesaContext.ensure();
    GLES20.glAttachShader(program, shader);
  }

  @Implementation
  protected static void glBindFramebuffer(int target, int framebuffer) {
    MesaContext.ensure();
    GLES20.glBindFramebuffer(target, framebuffer);
  }

  @Implementation
  protected static void glBindTexture(int target, int texture) {
    MesaContext.ensure();
    GLES20.glBindTexture(target, texture);
  }

  @Implementation
  protected static int glCheckFramebufferStatus(int target) {
    MesaContext.ensure();
    return GLES20.glCheckFramebufferStatus(target);
  }

  @Implementation
  protected static void glClear(int mask) {
    MesaContext.ensure();
    GLES20.glClear(mask);
  }

  @Implementation
  protected static void glClearColor(float red, float green, float blue, float alpha) {
    MesaContext.ensure();
    GLES20.glClearColor(red, green, blue, alpha);
  }

  @Implementation
  protected static void glCompileShader(int shader) {
    MesaContext.ensure();
    GLES20.glCompileShader(shader);
  }

  @Implementation
  protected static int glCreateProgram() {
    MesaContext.ensure();
    return GLES20.glCreateProgram();
  }

  @Implementation
  protected static int glCreateShader(int type) {
    MesaContext.ensure();
    return GLES20.glCreateShader(type);
  }

  @Implementation
  protected static void glDeleteFramebuffers(int n, int[] framebuffers, int offset) {
    MesaContext.ensure();
    GLES20.glDeleteFramebuffers(ints(framebuffers, offset, n));
  }

  @Implementation
  protected static void glDeleteProgram(int program) {
    MesaContext.ensure();
    GLES20.glDeleteProgram(program);
  }

  @Implementation
  protected static void glDeleteShader(int shader) {
    MesaContext.ensure();
    GLES20.glDeleteShader(shader);
  }

  @Implementation
  protected static void glDeleteTextures(int n, int[] textures, int offset) {
    MesaContext.ensure();
    GLES20.glDeleteTextures(ints(textures, offset, n));
  }

  @Implementation
  protected static void glDisableVertexAttribArray(int index) {
    MesaContext.ensure();
    GLES20.glDisableVertexAttribArray(index);
  }

  @Implementation
  protected static void glDrawArrays(int mode, int first, int count) {
    MesaContext.ensure();
    GLES20.glDrawArrays(mode, first, count);
  }

  @Implementation
  protected static void glEnableVertexAttribArray(int index) {
    MesaContext.ensure();
    GLES20.glEnableVertexAttribArray(index);
  }

  @Implementation
  protected static void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
    MesaContext.ensure();
    GLES20.glFramebufferTexture2D(target, attachment, textarget, texture, level);
  }

  @Implementation
  protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
    MesaContext.ensure();
    IntBuffer ids = BufferUtils.createIntBuffer(n);
    GLES20.glGenFramebuffers(ids);
    ids.get(framebuffers, offset, n);
  }

  @Implementation
  protected static void glGenTextures(int n, int[] textures, int offset) {
    MesaContext.ensure();
    IntBuffer ids = BufferUtils.createIntBuffer(n);
    GLES20.glGenTextures(ids);
    ids.get(textures, offset, n);
  }

  @Implementation
  protected static int glGetAttribLocation(int program, String name) {
    MesaContext.ensure();
    return GLES20.glGetAttribLocation(program, name);
  }

  @Implementation
  protected static String glGetProgramInfoLog(int program) {
    MesaContext.ensure();
    return GLES20.glGetProgramInfoLog(program);
  }

  @Implementation
  protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
    MesaContext.ensure();
    params[offset] = GLES20.glGetProgrami(program, pname);
  }

  @Implementation
  protected static String glGetShaderInfoLog(int shader) {
    MesaContext.ensure();
    return GLES20.glGetShaderInfoLog(shader);
  }

  @Implementation
  protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
    MesaContext.ensure();
    params[offset] = GLES20.glGetShaderi(shader, pname);
  }

  @Implementation
  protected static int glGetUniformLocation(int program, String name) {
    MesaContext.ensure();
    return GLES20.glGetUniformLocation(program, name);
  }

  @Implementation
  protected static void glLinkProgram(int program) {
    MesaContext.ensure();
    GLES20.glLinkProgram(program);
  }

  @Implementation
  protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
    MesaContext.ensure();
    GLES20.glReadPixels(x, y, width, height, format, type, address(pixels));
  }

  @Implementation
  protected static void glShaderSource(int shader, String string) {
    MesaContext.ensure();
    GLES20.glShaderSource(shader, string);
  }

  @Implementation
  protected static void glTexImage2D(int target, int level, int internalformat, int width, int height,
      int border, int format, int type, Buffer pixels) {
    MesaContext.ensure();
    GLES20.glTexImage2D(target, level, internalformat, width, height, border, format, type,
        pixels == null ? 0L : address(pixels));
  }

  @Implementation
  protected static void glTexParameterf(int target, int pname, float param) {
    MesaContext.ensure();
    GLES20.glTexParameterf(target, pname, param);
  }

  @Implementation
  protected static void glTexParameteri(int target, int pname, int param) {
    MesaContext.ensure();
    GLES20.glTexParameteri(target, pname, param);
  }

  @Implementation
  protected static void glUniform1f(int location, float x) {
    MesaContext.ensure();
    GLES20.glUniform1f(location, x);
  }

  @Implementation
  protected static void glUniform1i(int location, int x) {
    MesaContext.ensure();
    GLES20.glUniform1i(location, x);
  }

  @Implementation
  protected static void glUniform2f(int location, float x, float y) {
    MesaContext.ensure();
    GLES20.glUniform2f(location, x, y);
  }

  @Implementation
  protected static void glUniform3f(int location, float x, float y, float z) {
    MesaContext.ensure();
    GLES20.glUniform3f(location, x, y, z);
  }

  @Implementation
  protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
    MesaContext.ensure();
    GLES20.glUniformMatrix4fv(location, transpose, floats(value, offset, 16 * count));
  }

  @Implementation
  protected static void glUseProgram(int program) {
    MesaContext.ensure();
    GLES20.glUseProgram(program);
  }

  /** Client-side vertex array: GL reads it at draw time, so it must be a direct buffer (as on Android). */
  @Implementation
  protected static void glVertexAttribPointer(int indx, int size, int type, boolean normalized, int stride, Buffer ptr) {
    MesaContext.ensure();
    GLES20.glVertexAttribPointer(indx, size, type, normalized, stride, address(ptr));
  }

  @Implementation
  protected static void glViewport(int x, int y, int width, int height) {
    MesaContext.ensure();
    GLES20.glViewport(x, y, width, height);
  }

  /**
   * Android's GLES20 checks the array and offset and throws IllegalArgumentException for a null or
   * too short array. Here such input fails inside put (used by both this helper and floats) with
   * other exceptions.
   */
  private static IntBuffer ints(int[] array, int offset, int n) {
    IntBuffer buffer = BufferUtils.createIntBuffer(n);
    buffer.put(array, offset, n).flip();
    return buffer;
  }

  private static FloatBuffer floats(float[] array, int offset, int n) {
    FloatBuffer buffer = BufferUtils.createFloatBuffer(n);
    buffer.put(array, offset, n).flip();
    return buffer;
  }

  /** Where GL reads or writes the buffer's elements; the project hands only direct buffers. */
  private static long address(Buffer buffer) {
    // Android's GLES20 also accepts array-backed buffers for glTexImage2D and glReadPixels; this
    // stub rejects every non-direct buffer with this exception.
    if (!buffer.isDirect()) {
      throw new IllegalArgumentException("Must use a native order direct Buffer");
    }
    return MemoryUtil.memAddress(buffer);
  }
}
