package dream.villa.cartoon.photo.effects;

import android.content.Context;

import dream.villa.cartoon.photo.imageprocessing.filter.FilterGroup;
import dream.villa.cartoon.photo.imageprocessing.filter.pass.PassFilter;

/**
 * Sends the input through a PassFilter and then OverlayTexture, which is sized to the given screen
 * width and height.
 */
public class OverlayFilter extends FilterGroup {
    public OverlayFilter(Context context, int screenWidth, int screenHeight) {
        PassFilter passFilter = new PassFilter(1, 2.0f);
        OverlayTexture overlayTexture = new OverlayTexture(context, screenWidth, screenHeight);
        passFilter.addTarget(overlayTexture);
        overlayTexture.addTarget(this);
        registerInitialFilter(passFilter);
        registerTerminalFilter(overlayTexture);
    }
}
