// Stand-in for AndEngine's Camera, written from this app's callers only (the scene is drawn in view pixels).
package org.andengine.engine.camera;

public class Camera {
    /**
     * Ignores all four arguments, unlike AndEngine's Camera, which keeps its position and size.
     */
    public Camera(float pX, float pY, float pWidth, float pHeight) {
    }
}
