// Stand-in for the Facebook Audience Network SDK (ad service, always "no ad"): written from this app's callers only.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {

    public enum Type {
        HEIGHT_100, HEIGHT_120, HEIGHT_300
    }

    /** An empty view: no native ad ever loads, so there is nothing to render. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        // The SDK returns a view filled with the ad's assets instead.
        return new FrameLayout(context);
    }
}
