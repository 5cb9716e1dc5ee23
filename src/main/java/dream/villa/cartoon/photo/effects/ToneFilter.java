/*
 * Brightens the picture by an adjustable amount and lays outlines over it, with the same wiring as
 * DarkenFilter. The input goes to a BrightnessFilter and a ToggleableOutlineFilterGroup, and an
 * OutlineBlendFilter merges the two; brightness is the only key it handles.
 */
package dream.villa.cartoon.photo.effects;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.BrightnessFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.combine.OutlineBlendFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

public class ToneFilter extends FilterGroup {
    float strength;
    /**
     * Kept so setParameter can change brightness after construction; strength is the last value
     * set, 0.2 at the start.
     */
    BrightnessFilter strengthFilter;

    public ToneFilter() {
        this.strength = 0.2f;
        ToggleableOutlineFilterGroup toggleableOutlineFilterGroup = new ToggleableOutlineFilterGroup(true);
        this.strengthFilter = new BrightnessFilter(this.strength);
        OutlineBlendFilter blendFilter = new OutlineBlendFilter();
        toggleableOutlineFilterGroup.addTarget(blendFilter);
        this.strengthFilter.addTarget(blendFilter);
        blendFilter.addTarget(this);
        blendFilter.registerFilterLocation(this.strengthFilter, 0);
        blendFilter.registerFilterLocation(toggleableOutlineFilterGroup, 1);
        registerInitialFilter(this.strengthFilter);
        registerInitialFilter(toggleableOutlineFilterGroup);
        registerTerminalFilter(blendFilter);
    }

    @Override
    public void setParameter(String key, float value) {
        if (key.equals(FilterItem.keyBrightness)) {
            // The slider runs at ten times the brightness, so 2 gives 0.2; other keys change
            // nothing, and getParameter reports them as 0.
            this.strength = value / 10.0f;
            this.strengthFilter.setBrightness(this.strength);
        }
    }

    @Override
    public float getParameter(String key) {
        if (key.equals(FilterItem.keyBrightness)) {
            return this.strength * 10.0f;
        }
        return 0.0f;
    }
}
