// Stand-in for AndEngine's ScreenOrientation, written from this app's callers only.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
