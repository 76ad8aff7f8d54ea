// Stand-in for AndEngine's TouchEvent, written from this app's callers only (scene coordinates = view pixels).
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

    private final MotionEvent mMotionEvent;

    public TouchEvent(MotionEvent pMotionEvent) {
        mMotionEvent = pMotionEvent;
    }

    /**
     * Always the first pointer's position; AndEngine gives each event its own pointer's position
     * and ID.
     */
    public float getX() { return mMotionEvent.getX(); }
    public float getY() { return mMotionEvent.getY(); }
    public int getAction() { return mMotionEvent.getActionMasked(); }
    public boolean isActionDown() { return getAction() == ACTION_DOWN; }
    public boolean isActionUp() { return getAction() == ACTION_UP; }
    public boolean isActionMove() { return getAction() == ACTION_MOVE; }
}
