/*
 * Turns the input into line art. The brightness-adjusted input and the raw input are combined,
 * then passed through an ArtShaderFilter built from the given texture and scale. The adjusted
 * input goes through BrightnessContrastFilter and a BrightnessFilter of (1, 2.0f) into
 * CombineFilter slot 0, while a PassFilter forwards the raw input to slot 1. All parameters go to
 * the BrightnessContrastFilter at the head.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.pass.PassFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.BrightnessFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.CombineFilter;

public class LineArtFilter extends FilterGroup {

	BrightnessContrastFilter baseFilter = new BrightnessContrastFilter();

	public LineArtFilter(Context context, int textureRes, int scale) {
		PassFilter passFilter = new PassFilter();
		BrightnessFilter brightnessFilter = new BrightnessFilter(1, 2.0f);
		MultiInputFilter combineFilter = new CombineFilter();
		ArtShaderFilter artShaderFilter = new ArtShaderFilter(context, textureRes,
				scale);
		baseFilter.addTarget(brightnessFilter);
		brightnessFilter.addTarget(combineFilter);
		passFilter.addTarget(combineFilter);
		combineFilter.addTarget(artShaderFilter);
		// These slots fix which input the combine shader treats as first, independent of arrival
		// order.
		combineFilter.registerFilterLocation(brightnessFilter, 0);
		combineFilter.registerFilterLocation(passFilter, 1);
		artShaderFilter.addTarget(this);
		registerInitialFilter(baseFilter);
		// passFilter is an initial filter, so slot 1 always carries the frame as it entered the
		// group.
		registerInitialFilter(passFilter);
		registerFilter(brightnessFilter);
		registerFilter(combineFilter);
		registerTerminalFilter(artShaderFilter);
	}

	@Override
	public void setParameter(String key, float value) {
		baseFilter.setParameter(key, value);
	}

	@Override
	public float getParameter(String key) {
		return baseFilter.getParameter(key);
	}

}
