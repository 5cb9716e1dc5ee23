package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.pass.PassFilter;

/**
 * Sends the input through a PassFilter and then OverlayTexture, which lays the given texture over
 * it at the given scale.
 */
public class OverlayFilter extends FilterGroup {
    public OverlayFilter(Context context, int textureRes, int scale) {
        PassFilter passFilter = new PassFilter(1, 2.0f);
        OverlayTexture overlayTexture = new OverlayTexture(context, textureRes, scale);
        passFilter.addTarget(overlayTexture);
        overlayTexture.addTarget(this);
        registerInitialFilter(passFilter);
        registerTerminalFilter(overlayTexture);
    }
}
