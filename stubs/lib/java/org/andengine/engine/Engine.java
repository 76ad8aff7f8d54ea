// Stand-in for AndEngine's Engine (only its update thread), written from this app's callers only.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.entity.scene.Scene;

/**
 * Update loop on the main looper: every 16 ms it advances the scene by the time passed, then runs
 * the frame callback (which redraws).
 */
public class Engine implements Runnable {
    /**
     * Ticks on the main looper every 16 ms, unlike AndEngine, whose Engine updates the scene on
     * its own update thread.
     */
    private static final long TICK_MS = 16;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mOnFrame;
    private Scene mScene;
    private long mLastTick;
    private boolean mRunning;

    public Engine(Runnable pOnFrame) {
        mOnFrame = pOnFrame;
    }

    public void setScene(Scene pScene) { mScene = pScene; }

    public void start() {
        if (mRunning) return;
        mRunning = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(this, TICK_MS);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        if (mScene != null) mScene.onUpdate((now - mLastTick) / 1000f);
        mLastTick = now;
        if (mOnFrame != null) mOnFrame.run();
        if (mRunning) mHandler.postDelayed(this, TICK_MS);
    }
}
