package dream.villa.cartoon.photo.imageprocessing.filter.colour;

import android.graphics.Point;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;
import dream.villa.cartoon.photo.imageprocessing.gl.TextureUtils;

/**
 * Applies tone curves: a composite rgb curve, then one curve per channel. The curves are given as
 * points (x in, y out, both 0..255, sorted by x), joined by straight lines and flat outside the
 * first and last point. They are baked into a 256 x 1 lookup texture.
 */
public class ToneCurveFilter extends BasicFilter {

	private static final String CURVE_UNIFORM = "u_Curve";

	/** 256 RGBA entries: the red, green and blue output for each input value. */
	private byte[] curveTable;
	private int curveTexture;
	private int curveLocation;

	public ToneCurveFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
		super();
		int[] rgbCurve = curve(rgb);
		int[] redCurve = curve(red);
		int[] greenCurve = curve(green);
		int[] blueCurve = curve(blue);
		curveTable = new byte[256 * 4];
		for (int x = 0; x < 256; x++) {
			curveTable[x * 4] = (byte) redCurve[rgbCurve[x]];
			curveTable[x * 4 + 1] = (byte) greenCurve[rgbCurve[x]];
			curveTable[x * 4 + 2] = (byte) blueCurve[rgbCurve[x]];
			curveTable[x * 4 + 3] = (byte) 255;
		}
	}

	/** The 256 outputs of the piecewise-linear curve through the points. */
	private static int[] curve(Point[] points) {
		int[] table = new int[256];
		Point first = points[0];
		Point last = points[points.length - 1];
		int segment = 0;
		for (int x = 0; x < 256; x++) {
			float y;
			if (x <= first.x) {
				y = first.y;
			} else if (x >= last.x) {
				y = last.y;
			} else {
				while (points[segment + 1].x < x) {
					segment++;
				}
				Point a = points[segment];
				Point b = points[segment + 1];
				y = b.x == a.x ? b.y : a.y + (b.y - a.y) * (float) (x - a.x) / (b.x - a.x);
			}
			table[x] = Math.max(0, Math.min(255, Math.round(y)));
		}
		return table;
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform sampler2D " + CURVE_UNIFORM + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  vec3 index = (c.rgb * 255.0 + 0.5) / 256.0;\n"
				+ "  float r = texture2D(" + CURVE_UNIFORM + ", vec2(index.r, 0.5)).r;\n"
				+ "  float g = texture2D(" + CURVE_UNIFORM + ", vec2(index.g, 0.5)).g;\n"
				+ "  float b = texture2D(" + CURVE_UNIFORM + ", vec2(index.b, 0.5)).b;\n"
				+ "  gl_FragColor = vec4(r, g, b, c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		curveLocation = GLES20.glGetUniformLocation(programHandle, CURVE_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		// Unit 1 is made active before the texture is created, so the input stays bound on unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		if (curveTexture == 0) {
			curveTexture = TextureUtils.newTexture();
			ByteBuffer pixels = ByteBuffer.allocateDirect(curveTable.length).order(ByteOrder.nativeOrder());
			pixels.put(curveTable).position(0);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
					GLES20.GL_UNSIGNED_BYTE, pixels);
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture);
		GLES20.glUniform1i(curveLocation, 1);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		if (curveTexture != 0) {
			int[] textures = { curveTexture };
			GLES20.glDeleteTextures(1, textures, 0);
			curveTexture = 0;
		}
	}
}
