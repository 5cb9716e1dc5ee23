// Stand-in for the Google Mobile Ads SDK class AdRequest. No ad network exists here;
// a request carries nothing and only exists so the app can pass one to loadAd.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
