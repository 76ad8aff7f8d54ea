// Stand-in for AndEngine's RatioResolutionPolicy, written from this app's callers only (the view keeps its size).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    /**
     * Ignores both ratios, which AndEngine uses to size the view.
     */
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
