// Stand-in for the Google Mobile Ads SDK class AdView. No ad network exists here;
// it is an empty FrameLayout whose loadAd always reports a no-fill failure later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private final Runnable reportFailure = () -> {
        AdListener l = listener;
        if (l != null) {
            l.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(reportFailure);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacks(reportFailure);
    }
}
