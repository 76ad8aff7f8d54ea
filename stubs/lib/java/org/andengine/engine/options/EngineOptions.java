// Stand-in for AndEngine's EngineOptions, written from this app's callers only (holds the render options).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final RenderOptions mRenderOptions = new RenderOptions();

    /**
     * Ignores all four arguments, which AndEngine's EngineOptions keeps.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
                         RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
    }

    public RenderOptions getRenderOptions() { return mRenderOptions; }
}
