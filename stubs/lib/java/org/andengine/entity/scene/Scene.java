// Stand-in for AndEngine's Scene, written from this app's callers only.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Root entity. Touches go first to the area bound on ACTION_DOWN (when enabled), then to the
 * registered touch areas containing the point (back-to-front by default), then to the listener.
 */
public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mBindingOnActionDown, mFrontToBack;
    /**
     * One binding is shared by every pointer, whereas AndEngine keeps one bound area per pointer
     * ID.
     */
    private ITouchArea mBoundTouchArea;

    public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        if (mBoundTouchArea == pTouchArea) mBoundTouchArea = null;
        return mTouchAreas.remove(pTouchArea);
    }

    /** Stand-in only: unregisters pEntity and its children as touch areas. */
    public void unregisterTouchAreaTree(IEntity pEntity) {
        if (pEntity instanceof ITouchArea) unregisterTouchArea((ITouchArea) pEntity);
        for (int i = 0; i < pEntity.getChildCount(); i++) unregisterTouchAreaTree(pEntity.getChildByIndex(i));
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { mBindingOnActionDown = pEnabled; }
    public void setOnAreaTouchTraversalFrontToBack() { mFrontToBack = true; }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        ITouchArea bound = mBoundTouchArea;
        if (bound != null) {
            if (!pSceneTouchEvent.isActionMove()) mBoundTouchArea = null;
            if (onAreaTouchEvent(bound, pSceneTouchEvent)) return true;
        }
        ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
        if (mFrontToBack) Collections.reverse(areas);
        for (ITouchArea area : areas) {
            if (area != bound && area.contains(x, y) && onAreaTouchEvent(area, pSceneTouchEvent)) {
                if (mBindingOnActionDown && pSceneTouchEvent.isActionDown()) mBoundTouchArea = area;
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private static boolean onAreaTouchEvent(ITouchArea pArea, TouchEvent pEvent) {
        float[] local = pArea.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
        return pArea.onAreaTouched(pEvent, local[0], local[1]);
    }
}
