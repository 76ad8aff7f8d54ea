// Stand-in for the Google Mobile Ads SDK (ad service, always "no ad"): written from this app's callers only.
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that is never loaded. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Always false here; the SDK's isLoaded turns true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }
}
