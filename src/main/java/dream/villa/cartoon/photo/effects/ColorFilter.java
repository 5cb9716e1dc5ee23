/*
 * Runs the picture through a brightness/contrast stage, then a PassFilter, then a grey tint whose
 * colour can be changed; every parameter key is forwarded to the first stage.
 */
package dream.villa.cartoon.photo.effects;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.TintFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.pass.PassFilter;

public class ColorFilter extends FilterGroup {
    BrightnessContrastFilter innerFilter = new BrightnessContrastFilter();
    TintFilter tint = new TintFilter(new float[]{0.5f, 0.5f, 0.5f}, 0.4f);

    public ColorFilter() {
        PassFilter passFilter = new PassFilter(1, 1.0f);
        this.innerFilter.addTarget(passFilter);
        passFilter.addTarget(this.tint);
        this.tint.addTarget(this);
        registerInitialFilter(this.innerFilter);
        registerFilter(passFilter);
        registerTerminalFilter(this.tint);
    }

    @Override
    public void setParameter(String key, float value) {
        this.innerFilter.setParameter(key, value);
    }

    @Override
    public float getParameter(String key) {
        return this.innerFilter.getParameter(key);
    }

    public void setColor(float red, float green, float blue) {
        // Takes channel values from 0 to 255 and scales them to 0 to 1, so 255, 128, 0 becomes
        // 1.0, about 0.502, 0.0.
        this.tint.setColor(red / 255.0f, green / 255.0f, blue / 255.0f);
    }
}
