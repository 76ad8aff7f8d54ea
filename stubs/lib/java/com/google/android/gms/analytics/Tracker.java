// Stand-in for Google Analytics (outside service): written from this app's callers only; records nothing.
package com.google.android.gms.analytics;

/**
 * Unlike the real Tracker, it has no send or set.
 */
public class Tracker {
}
