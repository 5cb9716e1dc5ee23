/*
 * Darkens the picture slightly and lays outlines over it. The input goes both to a
 * BrightnessFilter at -0.1 and to a ToggleableOutlineFilterGroup, and an OutlineBlendFilter merges
 * the two into the group's output.
 */
package dream.villa.cartoon.photo.effects;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.BrightnessFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.combine.OutlineBlendFilter;

public class DarkenFilter extends FilterGroup {
    public DarkenFilter() {
        ToggleableOutlineFilterGroup toggleableOutlineFilterGroup = new ToggleableOutlineFilterGroup(true);
        BrightnessFilter brightnessFilter = new BrightnessFilter(-0.1f);
        OutlineBlendFilter blendFilter = new OutlineBlendFilter();
        toggleableOutlineFilterGroup.addTarget(blendFilter);
        brightnessFilter.addTarget(blendFilter);
        blendFilter.addTarget(this);
        // Slot 0 is the darkened picture and slot 1 the outline; both sources are initial filters,
        // so each gets the input.
        blendFilter.registerFilterLocation(brightnessFilter, 0);
        blendFilter.registerFilterLocation(toggleableOutlineFilterGroup, 1);
        registerInitialFilter(brightnessFilter);
        registerInitialFilter(toggleableOutlineFilterGroup);
        registerTerminalFilter(blendFilter);
    }
}
