// Stand-in for AndEngine's RenderOptions, written from this app's callers only (a plain holder).
package org.andengine.engine.options;

public class RenderOptions {
    private boolean mDithering, mMultiSampling;

    public RenderOptions setDithering(boolean pDithering) { mDithering = pDithering; return this; }
    public boolean isDithering() { return mDithering; }
    public RenderOptions setMultiSampling(boolean pMultiSampling) { mMultiSampling = pMultiSampling; return this; }
    public boolean isMultiSampling() { return mMultiSampling; }
}
