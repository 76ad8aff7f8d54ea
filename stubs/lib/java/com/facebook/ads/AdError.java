// Stand-in for the Facebook Audience Network SDK (ad service, always "no ad"): written from this app's callers only.
package com.facebook.ads;

/** The only error the stand-in gives: no ad to fill. */
public class AdError {
    public static final AdError NO_FILL = new AdError();

    /**
     * Unlike the SDK's AdError, it carries no error code or message.
     */
    private AdError() {
    }
}
