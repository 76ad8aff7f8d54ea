// Stand-in for AndEngine's TimerHandler, written from this app's callers only.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls its callback once the given seconds have passed (again every period when auto-reset). */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsElapsed;
    private boolean mTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mTriggered) return;
        mSecondsElapsed += pSecondsElapsed;
        while (!mTriggered && mSecondsElapsed >= mTimerSeconds) {
            // At least 0.001 s is taken off per firing. AndEngine's TimerHandler takes off exactly
            // the period.
            mSecondsElapsed -= Math.max(mTimerSeconds, 0.001f);
            mTriggered = !mAutoReset;
            mTimerCallback.onTimePassed(this);
        }
    }
}
