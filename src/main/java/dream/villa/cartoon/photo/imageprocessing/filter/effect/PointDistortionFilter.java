package dream.villa.cartoon.photo.imageprocessing.filter.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Bulges the picture around a point given in texture coordinates (0..1). Inside the radius size,
 * coordinates are pulled towards the point, most strongly at the centre, which magnifies it by an
 * amount set by weight. Distances along y are scaled by aspectRatio.
 */
public class PointDistortionFilter extends BasicFilter {

	protected static final String CENTER_UNIFORM = "u_Center";
	protected static final String RADIUS_UNIFORM = "u_Radius";
	protected static final String WEIGHT_UNIFORM = "u_Weight";
	protected static final String ASPECT_RATIO_UNIFORM = "u_AspectRatio";

	protected PointF point;
	protected int centerLocation;
	protected float size;
	protected int radiusLocation;
	protected float weight;
	protected int weightLocation;
	protected float aspectRatio;
	protected int aspectRatioLocation;

	public PointDistortionFilter(PointF point, float weight, float size, float aspectRatio) {
		super();
		this.point = point;
		this.weight = weight;
		this.size = size;
		this.aspectRatio = aspectRatio;
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform vec2 u_Center;\n" +
				"uniform float u_Radius;\n" +
				"uniform float u_Weight;\n" +
				"uniform float u_AspectRatio;\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec2 coord = v_TexCoord;\n" +
				"  vec2 scaled = vec2(coord.x, (coord.y - u_Center.y) * u_AspectRatio + u_Center.y);\n" +
				"  float dist = distance(u_Center, scaled);\n" +
				"  if (dist < u_Radius) {\n" +
				getDistortion() +
				"  }\n" +
				"  gl_FragColor = texture2D(u_Texture0, coord);\n" +
				"}\n";
	}

	/** The shader lines that move coord, a point at distance dist inside the radius. */
	protected String getDistortion() {
		// The pull factor runs from 1 - weight at the centre to 1 at the radius, along a
		// smoothstep, so the edge of the bulge joins the untouched picture smoothly.
		return "    float percent = 1.0 - smoothstep(0.0, 1.0, (u_Radius - dist) / u_Radius) * u_Weight;\n" +
				"    coord = u_Center + (coord - u_Center) * percent;\n";
	}

	@Override
	protected void initShaderHandles() {
		super.initShaderHandles();
		centerLocation = GLES20.glGetUniformLocation(programHandle, CENTER_UNIFORM);
		radiusLocation = GLES20.glGetUniformLocation(programHandle, RADIUS_UNIFORM);
		weightLocation = GLES20.glGetUniformLocation(programHandle, WEIGHT_UNIFORM);
		aspectRatioLocation = GLES20.glGetUniformLocation(programHandle, ASPECT_RATIO_UNIFORM);
	}

	@Override
	protected void passShaderValues() {
		super.passShaderValues();
		GLES20.glUniform2f(centerLocation, point.x, point.y);
		GLES20.glUniform1f(radiusLocation, size);
		GLES20.glUniform1f(weightLocation, weight);
		GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
	}
}
