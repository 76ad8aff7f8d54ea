// Stand-in for the Facebook Audience Network SDK (ad service, always "no ad"): written from this app's callers only.
package com.facebook.ads;

import android.content.Context;

/** An interstitial that is never loaded. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Always false here; the SDK's isAdLoaded turns true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }
}
