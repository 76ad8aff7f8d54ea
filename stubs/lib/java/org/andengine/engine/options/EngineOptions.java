// Stand-in for AndEngine's EngineOptions, written from this app's callers only (a plain holder).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final RatioResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
                         RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mResolutionPolicy = pResolutionPolicy;
        mCamera = pCamera;
    }

    public boolean isFullscreen() { return mFullscreen; }
    public ScreenOrientation getScreenOrientation() { return mScreenOrientation; }
    public RatioResolutionPolicy getResolutionPolicy() { return mResolutionPolicy; }
    public Camera getCamera() { return mCamera; }
    public RenderOptions getRenderOptions() { return mRenderOptions; }
}
