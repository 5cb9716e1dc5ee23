package dream.villa.cartoon.photo.imageprocessing.filter.effect;

import android.graphics.PointF;

/**
 * Swirls the picture around a point given in texture coordinates (0..1). Inside the radius size,
 * coordinates are rotated about the point by an angle that grows towards the centre, scaled by
 * weight. Distances along y are scaled by aspectRatio.
 */
public class PointWarpFilter extends PointDistortionFilter {

	public PointWarpFilter(PointF point, float weight, float size, float aspectRatio) {
		super(point, weight, size, aspectRatio);
	}

	@Override
	protected String getDistortion() {
		return "    float percent = (u_Radius - dist) / u_Radius;\n" +
				"    float theta = percent * percent * u_Weight * 8.0;\n" +
				"    float s = sin(theta);\n" +
				"    float c = cos(theta);\n" +
				"    vec2 offset = coord - u_Center;\n" +
				"    coord = u_Center + vec2(dot(offset, vec2(c, -s)), dot(offset, vec2(s, c)));\n";
	}
}
