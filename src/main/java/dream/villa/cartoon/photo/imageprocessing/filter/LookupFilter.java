package dream.villa.cartoon.photo.imageprocessing.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.gl.TextureUtils;

/**
 * Recolours the picture through a colour lookup table in the standard 512 x 512 layout: 8 x 8
 * tiles of 64 x 64, blue picks the tile, red is x and green is y inside it. Blue is interpolated
 * between the two nearest tiles. An identity table leaves the picture as it is.
 */
public class LookupFilter extends BasicFilter {

	private static final String LOOKUP_UNIFORM = "u_Lookup";

	private Bitmap lookupTable;
	private boolean tableChanged;
	private int lookupTexture;
	private int lookupLocation;

	public LookupFilter() {
		super();
	}

	@Override
	protected String getFragmentShader() {
		// The 1/512 texel offsets need more precision than mediump guarantees, so highp is used
		// where the device has it.
		return "#ifdef GL_FRAGMENT_PRECISION_HIGH\n"
				+ "precision highp float;\n"
				+ "#else\n"
				+ "precision mediump float;\n"
				+ "#endif\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform sampler2D " + LOOKUP_UNIFORM + ";\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "vec2 tileOrigin(float tile) {\n"
				+ "  float row = floor(tile / 8.0);\n"
				+ "  return vec2(tile - row * 8.0, row) * 0.125;\n"
				+ "}\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
				+ "  float blue = c.b * 63.0;\n"
				+ "  vec2 inTile = (0.5 + c.rg * 63.0) / 512.0;\n"
				+ "  vec3 lower = texture2D(" + LOOKUP_UNIFORM + ", tileOrigin(floor(blue)) + inTile).rgb;\n"
				+ "  vec3 upper = texture2D(" + LOOKUP_UNIFORM + ", tileOrigin(ceil(blue)) + inTile).rgb;\n"
				+ "  gl_FragColor = vec4(mix(lower, upper, fract(blue)), c.a);\n"
				+ "}\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		lookupLocation = GLES20.glGetUniformLocation(programHandle, LOOKUP_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		// Unit 1 is made active before the upload, so the input stays bound on unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		if (tableChanged && lookupTexture != 0) {
			int[] textures = { lookupTexture };
			GLES20.glDeleteTextures(1, textures, 0);
			lookupTexture = 0;
		}
		if (lookupTexture == 0) {
			lookupTexture = TextureUtils.loadTexture(lookupTable);
			tableChanged = false;
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
		GLES20.glUniform1i(lookupLocation, 1);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		if (lookupTexture != 0) {
			int[] textures = { lookupTexture };
			GLES20.glDeleteTextures(1, textures, 0);
			lookupTexture = 0;
		}
	}

	public void setLookupTable(Bitmap table) {
		lookupTable = table;
		tableChanged = true;
	}
}
