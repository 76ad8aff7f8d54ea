// Stand-in for AndEngine's RenderOptions, written from this app's callers only (the Canvas drawing has no such settings).
package org.andengine.engine.options;

/**
 * Both setters ignore their argument, which AndEngine's RenderOptions stores.
 */
public class RenderOptions {
    public RenderOptions setDithering(boolean pDithering) { return this; }
    public RenderOptions setMultiSampling(boolean pMultiSampling) { return this; }
}
