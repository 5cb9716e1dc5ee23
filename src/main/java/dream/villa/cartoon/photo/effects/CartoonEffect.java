/*
 * Builds a cartoon look as a graph of filters in one group and lets three slider values retune it.
 * The picture enters three branches at once: a tinted copy that feeds edge detection, a tone or
 * base-adjust copy, and a saturation copy. The edge lines are blended over the tone branch, and
 * that result is blended with the saturated copy to form the group's output. The fullScreen flag
 * chooses between two wirings, and setParameter and getParameter map slider values onto the tint,
 * edge and saturation filters kept in fields.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.ImageAdjustFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.colour.SaturationFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.adjust.TintFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.combine.ColourBlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.combine.EdgeBlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.combine.ToneBlendFilter;
import dream.villa.cartoon.photo.imageprocessing.filter.stylize.EdgeFilter;
import dream.villa.cartoon.photo.filters.FilterItem;

public class CartoonEffect extends FilterGroup {
    SaturationFilter saturationFilter;
    /**
     * lineWidth, saturation and tintAmount hold the last applied values, so getParameter can
     * report them back in slider units.
     */
    int lineWidth;
    EdgeFilter edgeFilter;
    TintFilter tintFilter;
    float saturation;
    float tintAmount;

    /**
     * Every branch meets at a two-input blend, and registerFilterLocation fixes which input slot
     * each upstream filter fills, so addTarget alone is not enough; in both wirings the edge path
     * takes slot 0.
     */
    public CartoonEffect(Context context, boolean fullScreen) {
        this.lineWidth = 5;
        this.saturation = 1.3f;
        ColourBlendFilter colourBlend = new ColourBlendFilter();
        if (fullScreen) {
            this.tintAmount = 0.6f;
            this.tintFilter = new TintFilter(new float[]{this.tintAmount, this.tintAmount, this.tintAmount}, 1.0f);
            ToneFilter toneFilter = new ToneFilter();
            this.edgeFilter = new EdgeFilter(0.17f, 0.7f, this.lineWidth);
            ToneBlendFilter toneBlend = new ToneBlendFilter();
            this.tintFilter.addTarget(this.edgeFilter);
            this.edgeFilter.addTarget(toneBlend);
            toneFilter.addTarget(toneBlend);
            toneBlend.registerFilterLocation(this.edgeFilter, 0);
            toneBlend.registerFilterLocation(toneFilter, 1);
            this.saturationFilter = new SaturationFilter(this.saturation);
            toneBlend.addTarget(colourBlend);
            this.saturationFilter.addTarget(colourBlend);
            colourBlend.addTarget(this);
            colourBlend.registerFilterLocation(toneBlend, 0);
            colourBlend.registerFilterLocation(this.saturationFilter, 1);
            // The tone, tint and saturation filters are registered as initial, so each receives
            // the group's input picture. The edge filter and tone blend get frames only from
            // upstream, and colourBlend is terminal because it feeds this group.
            registerInitialFilter(toneFilter);
            registerInitialFilter(this.tintFilter);
            registerInitialFilter(this.saturationFilter);
            registerFilter(this.edgeFilter);
            registerFilter(toneBlend);
            registerTerminalFilter(colourBlend);
            // Returning here keeps the non-fullScreen graph below from being built as well.
            return;
        }
        // The other wiring uses a lighter tint and other edge parameters (0.27 and 0.9 against
        // 0.17 and 0.7). It also puts an ImageAdjustFilter base under the edges through an
        // EdgeBlendFilter, in place of ToneFilter and ToneBlendFilter.
        this.tintAmount = 0.35f;
        this.tintFilter = new TintFilter(new float[]{this.tintAmount, this.tintAmount, this.tintAmount}, 1.0f);
        ImageAdjustFilter baseFilter = new ImageAdjustFilter();
        this.edgeFilter = new EdgeFilter(0.27f, 0.9f, this.lineWidth);
        EdgeBlendFilter edgeBlend = new EdgeBlendFilter();
        this.tintFilter.addTarget(this.edgeFilter);
        this.edgeFilter.addTarget(edgeBlend);
        baseFilter.addTarget(edgeBlend);
        edgeBlend.registerFilterLocation(this.edgeFilter, 0);
        edgeBlend.registerFilterLocation(baseFilter, 1);
        this.saturationFilter = new SaturationFilter(this.saturation);
        ColourBlendFilter outputBlend = new ColourBlendFilter();
        edgeBlend.addTarget(outputBlend);
        this.saturationFilter.addTarget(outputBlend);
        outputBlend.addTarget(this);
        outputBlend.registerFilterLocation(edgeBlend, 0);
        outputBlend.registerFilterLocation(this.saturationFilter, 1);
        registerInitialFilter(baseFilter);
        registerInitialFilter(this.tintFilter);
        registerInitialFilter(this.saturationFilter);
        registerFilter(this.edgeFilter);
        registerFilter(edgeBlend);
        registerTerminalFilter(outputBlend);
    }

    @Override
    public void setParameter(String key, float value) {
        if (key.equals(FilterItem.keySaturation)) {
            // Sliders run at ten times the filter value, so a slider at 13 gives saturation 1.3,
            // the starting value.
            this.saturation = value / 10.0f;
            this.saturationFilter.setSaturation(this.saturation);
        } else if (key.equals(FilterItem.keyLevels)) {
            // The slider value plus 3 is truncated, so 2.0 gives 5, the starting width, and 2.9
            // also gives 5.
            this.lineWidth = (int) (value + 3.0f);
            this.edgeFilter.setLevels(this.lineWidth);
        } else if (key.equals(FilterItem.keyLevels)) {
            this.lineWidth = (int) (value + 3.0f);
            this.edgeFilter.setLevels(this.lineWidth);
        } else if (key.equals(FilterItem.keyBrightness)) {
            // The tint is a grey with equal channels; a slider at 6 gives 0.6 on each channel, the
            // fullScreen start.
            this.tintAmount = value / 10.0f;
            this.tintFilter.setColor(this.tintAmount, this.tintAmount, this.tintAmount);
        }
    }

    @Override
    public float getParameter(String key) {
        // Reverses the setParameter scalings, so a fresh fullScreen effect reports 13, 2 and 6; a
        // key it does not know gives 0.
        if (key.equals(FilterItem.keySaturation)) {
            return this.saturation * 10.0f;
        }
        if (key.equals(FilterItem.keyLevels)) {
            return this.lineWidth - 3;
        }
        if (key.equals(FilterItem.keyBrightness)) {
            return this.tintAmount * 10.0f;
        }
        return 0.0f;
    }
}
