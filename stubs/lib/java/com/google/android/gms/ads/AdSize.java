// Stand-in for the Google Mobile Ads SDK (ad service, always "no ad"): written from this app's callers only.
package com.google.android.gms.ads;

/** Requested ad size in dp; FULL_WIDTH means the width of the screen. No ad is ever served, so it is not kept. */
public class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
