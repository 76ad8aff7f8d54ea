// Stand-in for the Facebook Audience Network SDK (ad service, always "no ad"): written from this app's callers only.
package com.facebook.ads;

/** Any ad passed to an AdListener. */
public interface Ad {
}
