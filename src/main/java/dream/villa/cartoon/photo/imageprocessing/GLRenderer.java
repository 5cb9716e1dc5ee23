package dream.villa.cartoon.photo.imageprocessing;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the texture textureIn through a GL ES 2.0 program over the whole viewport. Subclasses give
 * the fragment shader and pass their own uniforms. The program is built on the first frame, on
 * the GL thread, and again after releaseResources.
 */
public abstract class GLRenderer {
	protected static final String POSITION_ATTRIBUTE = "a_Position";
	protected static final String TEXCOORD_ATTRIBUTE = "a_TexCoord";
	protected static final String TEXTURE_UNIFORM = "u_Texture0";

	protected int programHandle;
	protected int positionHandle;
	protected int texCoordHandle;
	protected int textureHandle;
	protected int textureIn;
	/** The GL target that textureIn is bound to. */
	protected int textureTarget = GLES20.GL_TEXTURE_2D;
	/** The whole viewport as a triangle strip, two floats a vertex. */
	protected FloatBuffer renderVertices;
	/** Texture coordinates matching renderVertices; texture row 0 lands on framebuffer row 0. */
	protected FloatBuffer[] textureVertices;
	protected int curRotation = 0;
	private int width;
	private int height;
	/** Set by setRenderSize: the size then stays instead of following the input's. */
	protected boolean customSize;
	private boolean initialized;

	public GLRenderer() {
		renderVertices = floatBuffer(new float[] { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f });
		textureVertices = new FloatBuffer[] { floatBuffer(new float[] { 0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f }) };
	}

	private static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setRenderSize(int width, int height) {
		customSize = true;
		setSize(width, height);
	}

	protected String getVertexShader() {
		return "attribute vec4 " + POSITION_ATTRIBUTE + ";\n"
				+ "attribute vec2 " + TEXCOORD_ATTRIBUTE + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  v_TexCoord = " + TEXCOORD_ATTRIBUTE + ";\n"
				+ "  gl_Position = " + POSITION_ATTRIBUTE + ";\n"
				+ "}\n";
	}

	protected String getFragmentShader() {
		return "precision mediump float;\n"
				+ "uniform sampler2D " + TEXTURE_UNIFORM + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  gl_FragColor = texture2D(" + TEXTURE_UNIFORM + ", v_TexCoord);\n"
				+ "}\n";
	}

	private static int compileShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
			throw new RuntimeException("Shader did not compile: " + log + "\n" + source);
		}
		return shader;
	}

	private void initialize() {
		int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, getVertexShader());
		int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, getFragmentShader());
		programHandle = GLES20.glCreateProgram();
		GLES20.glAttachShader(programHandle, vertexShader);
		GLES20.glAttachShader(programHandle, fragmentShader);
		GLES20.glLinkProgram(programHandle);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		int[] status = new int[1];
		GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			String log = GLES20.glGetProgramInfoLog(programHandle);
			GLES20.glDeleteProgram(programHandle);
			programHandle = 0;
			throw new RuntimeException("Program did not link: " + log);
		}
		initShaderHandles();
		initialized = true;
	}

	protected void initShaderHandles() {
		positionHandle = GLES20.glGetAttribLocation(programHandle, POSITION_ATTRIBUTE);
		texCoordHandle = GLES20.glGetAttribLocation(programHandle, TEXCOORD_ATTRIBUTE);
		textureHandle = GLES20.glGetUniformLocation(programHandle, TEXTURE_UNIFORM);
	}

	/** Binds the vertex arrays and textureIn on unit 0. */
	protected void bindBuffers() {
		renderVertices.position(0);
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, renderVertices);
		GLES20.glEnableVertexAttribArray(positionHandle);
		textureVertices[curRotation].position(0);
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureVertices[curRotation]);
		GLES20.glEnableVertexAttribArray(texCoordHandle);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(textureTarget, textureIn);
		GLES20.glUniform1i(textureHandle, 0);
	}

	/** Hands this renderer's own uniform values to the program; called on every frame. */
	protected void passShaderValues() {
	}

	/** Draws one frame into the framebuffer that is bound now. */
	protected void drawFrame() {
		if (!initialized) {
			initialize();
		}
		GLES20.glViewport(0, 0, width, height);
		GLES20.glUseProgram(programHandle);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		bindBuffers();
		passShaderValues();
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(texCoordHandle);
	}

	/** Drops the GL objects; they are made again on the next frame. */
	public void reset() {
		releaseResources();
	}

	public void releaseResources() {
		if (programHandle != 0) {
			GLES20.glDeleteProgram(programHandle);
			programHandle = 0;
		}
		initialized = false;
	}
}
