// Stand-in for AndEngine's IGameInterface, written from this app's callers only.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Unlike AndEngine's interface, this stub has no onPopulateScene step or its callback, so a scene
 * is finished in onCreateScene alone.
 */
public interface IGameInterface {
    EngineOptions onCreateEngineOptions();
    void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;
    void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene pScene);
    }
}
