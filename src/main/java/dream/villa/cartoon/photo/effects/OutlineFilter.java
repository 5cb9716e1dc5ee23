package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.pass.PassFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.BrightnessFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.blend.CombineFilter;

/**
 * Same two-slot CombineFilter layout as LineArtFilter, but the result goes through an
 * OverlayTexture.
 */
public class OutlineFilter extends FilterGroup {

	BrightnessContrastFilter baseFilter = new BrightnessContrastFilter();

	public OutlineFilter(Context context, int width, int height) {
		PassFilter passFilter = new PassFilter();
		BrightnessFilter brightnessFilter = new BrightnessFilter(1, 2.0f);
		MultiInputFilter lineArtFilter = new CombineFilter();
		OverlayTexture overlay = new OverlayTexture(context, width, height);
		baseFilter.addTarget(brightnessFilter);
		brightnessFilter.addTarget(lineArtFilter);
		passFilter.addTarget(lineArtFilter);
		lineArtFilter.addTarget(overlay);
		lineArtFilter.registerFilterLocation(brightnessFilter, 0);
		lineArtFilter.registerFilterLocation(passFilter, 1);
		overlay.addTarget(this);
		registerInitialFilter(baseFilter);
		// passFilter is initial, which carries the unmodified input into slot 1.
		registerInitialFilter(passFilter);
		registerFilter(brightnessFilter);
		registerFilter(lineArtFilter);
		registerTerminalFilter(overlay);
	}

	@Override
	public void setParameter(String key, float value) {
		// Only the brightened branch sees baseFilter's settings.
		baseFilter.setParameter(key, value);
	}

	@Override
	public float getParameter(String key) {
		return baseFilter.getParameter(key);
	}
}
