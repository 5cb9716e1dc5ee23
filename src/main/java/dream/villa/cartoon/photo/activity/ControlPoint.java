package dream.villa.cartoon.photo.activity;

import android.graphics.PointF;

/**
 * A region to distort, such as a face: its centre and radius, in coordinates from 0 to 1.
 */
public class ControlPoint {
	private final float x;
	private final float y;
	private final float r;

	public ControlPoint(float x, float y, float r) {
		this.x = x;
		this.y = y;
		this.r = r;
	}

	public PointF getPoint() {
		return new PointF(x, y);
	}

	/** How strongly the region is distorted: a larger region is distorted more. */
	public float getWeight() {
		return r;
	}

	public float getSize() {
		return r;
	}
}
