// Stand-in for AndEngine's RatioResolutionPolicy, written from this app's callers only (a plain holder).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
        mRatio = pWidthRatio / pHeightRatio;
    }

    public float getRatio() { return mRatio; }
}
