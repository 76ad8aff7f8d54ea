// Stand-in for AndEngine's RectangularShape, written from this app's callers only.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangularShape extends Entity implements ITouchArea {
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    /**
     * The manager is only stored here and handed back, whereas AndEngine's shapes build their
     * vertex buffers with it.
     */
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setWidth(float pWidth) { mWidth = pWidth; }
    public void setHeight(float pHeight) { mHeight = pHeight; }
    public void setSize(float pWidth, float pHeight) { mWidth = pWidth; mHeight = pHeight; }

    @Override
    public boolean contains(float pX, float pY) {
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[1] >= 0 && local[0] < mWidth && local[1] < mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
