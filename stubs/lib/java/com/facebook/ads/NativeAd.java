// Stand-in for the Facebook Audience Network SDK (ad service, always "no ad"): written from this app's callers only.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A native ad that never fills: loadAd reports NO_FILL on the main looper. */
public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The SDK's loadAd fetches an ad and may call onAdLoaded; this one never does.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
