/*
 * Chains a brightness/contrast stage, a PassFilter and a StrengthFilter at 0.4 into one group,
 * with the strength stage as its output.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.StrengthFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.pass.PassFilter;

public class GlowFilter extends FilterGroup {
    BrightnessContrastFilter innerFilter = new BrightnessContrastFilter();

    public GlowFilter(Context context) {
        PassFilter passFilter = new PassFilter(1, 2.0f);
        StrengthFilter strengthFilter = new StrengthFilter(0.4f);
        this.innerFilter.addTarget(passFilter);
        passFilter.addTarget(strengthFilter);
        strengthFilter.addTarget(this);
        registerInitialFilter(this.innerFilter);
        registerFilter(passFilter);
        registerTerminalFilter(strengthFilter);
    }

    /**
     * Every key is read and written on the first stage, while the pass and strength stages keep
     * their construction values.
     */
    @Override
    public void setParameter(String key, float value) {
        this.innerFilter.setParameter(key, value);
    }

    @Override
    public float getParameter(String key) {
        return this.innerFilter.getParameter(key);
    }
}
