// Stand-in for the Google Mobile Ads SDK class AdListener. No ad network exists here;
// the callbacks do nothing and are meant to be overridden by the app.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
