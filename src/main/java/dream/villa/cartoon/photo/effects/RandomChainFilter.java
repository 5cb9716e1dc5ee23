/*
 * Warps the input around a set of control points. It builds one linear chain with two distortion
 * passes per point, so n points give 2n passes after a ChainStartFilter. For each point, one
 * random draw decides whether both of its passes are PointDistortionFilter or PointWarpFilter
 * instances, using that point's position, weight and size. A new Random is made per construction,
 * so two groups built from the same points can differ.
 */
package dream.villa.cartoon.photo.effects;

import java.util.Random;

import dream.villa.cartoon.photo.activity.ControlPoint;
import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.effect.ChainStartFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.effect.PointDistortionFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.effect.PointWarpFilter;

public class RandomChainFilter extends FilterGroup {

	public RandomChainFilter(ControlPoint[] anchors) {
		ChainStartFilter startFilter = new ChainStartFilter();
		// anchors must hold at least one point. With none, the array is empty and filters.length -
		// 1 below is -1, which throws ArrayIndexOutOfBoundsException.
		PointDistortionFilter[] filters = new PointDistortionFilter[anchors.length * 2];
		Random random = new Random();
		// Two passes per control point, of a randomly picked kind, all chained in order
		for (int j = 0; j < anchors.length; j++) {
			if (random.nextInt(2) == 0) {
				filters[j * 2] = new PointDistortionFilter(anchors[j].getPoint(), anchors[j].getWeight(),
						anchors[j].getSize(), 1.0f);
				filters[j * 2 + 1] = new PointDistortionFilter(anchors[j].getPoint(),
						anchors[j].getWeight(), anchors[j].getSize(), 1.0f);
			} else {
				filters[j * 2] = new PointWarpFilter(anchors[j].getPoint(), anchors[j].getWeight(),
						anchors[j].getSize(), 1.0f);
				filters[j * 2 + 1] = new PointWarpFilter(anchors[j].getPoint(), anchors[j].getWeight(),
						anchors[j].getSize(), 1.0f);
			}
			// With two points the links are start to f0 to f1, then f1 to f2 to f3. Each point's
			// first pass hangs off the previous point's second pass.
			if (j == 0) {
				startFilter.addTarget(filters[0]);
				filters[0].addTarget(filters[1]);
			} else {
				filters[j * 2 - 1].addTarget(filters[j * 2]);
				filters[j * 2].addTarget(filters[j * 2 + 1]);
			}
		}
		filters[filters.length - 1].addTarget(this);
		registerInitialFilter(startFilter);
		registerTerminalFilter(filters[filters.length - 1]);
	}
}
