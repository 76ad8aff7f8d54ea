// Stand-in for AndEngine's ITimerCallback, written from this app's callers only.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
