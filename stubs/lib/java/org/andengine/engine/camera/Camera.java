// Stand-in for AndEngine's Camera, written from this app's callers only (a plain holder).
package org.andengine.engine.camera;

public class Camera {
    private final float mX, mY, mWidth, mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() { return mX; }
    public float getYMin() { return mY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
}
