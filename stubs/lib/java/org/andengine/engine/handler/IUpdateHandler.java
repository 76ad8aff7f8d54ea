// Stand-in for AndEngine's IUpdateHandler, written from this app's callers only.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
