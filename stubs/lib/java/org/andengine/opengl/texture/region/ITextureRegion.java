// Stand-in for AndEngine's ITextureRegion, written from this app's callers only.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public interface ITextureRegion {
    /** The size asked for at load. */
    float getWidth();
    float getHeight();

    /** Stand-in only: the pixels (null once its atlas is unloaded). */
    Bitmap getBitmap();
}
