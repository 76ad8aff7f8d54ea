// Stand-in for AndEngine's BitmapTextureAtlas, written from this app's callers only: one region's Bitmap.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlas {
    private final TextureRegion mTextureRegion;

    public BitmapTextureAtlas(TextureRegion pTextureRegion) {
        mTextureRegion = pTextureRegion;
    }

    /** Frees the pixels: sprites of this region draw nothing afterwards. */
    public void unload() {
        mTextureRegion.forgetBitmap();
    }
}
