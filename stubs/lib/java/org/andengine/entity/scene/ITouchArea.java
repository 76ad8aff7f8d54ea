// Stand-in for AndEngine's ITouchArea, written from this app's callers only.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    /** pX, pY in scene coordinates. */
    boolean contains(float pX, float pY);
    float[] convertSceneToLocalCoordinates(float pX, float pY);
    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
