// Stand-in for AndEngine's TextureRegion, written from this app's callers only: it holds a Bitmap.
package org.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.io.InputStream;
import java.util.ArrayList;

public class TextureRegion implements ITextureRegion {
    private final float mWidth, mHeight;
    private Bitmap mBitmap;

    public TextureRegion(Bitmap pBitmap) {
        mBitmap = pBitmap;
        mWidth = pBitmap.getWidth();
        mHeight = pBitmap.getHeight();
    }

    /**
     * Stand-in only: a region of pBitmap scaled to pWidth x pHeight (a copy when not scaled), its
     * atlas added to pList. Null when pBitmap is null.
     */
    public static ITextureRegion load(Bitmap pBitmap, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pList) {
        if (pBitmap == null || pWidth <= 0 || pHeight <= 0) return null;
        Bitmap bitmap = pBitmap.getWidth() == pWidth && pBitmap.getHeight() == pHeight
                ? pBitmap.copy(Bitmap.Config.ARGB_8888, false)
                : Bitmap.createScaledBitmap(pBitmap, pWidth, pHeight, true);
        TextureRegion region = new TextureRegion(bitmap);
        if (pList != null) pList.add(new BitmapTextureAtlas(region));
        return region;
    }

    /** Stand-in only: assets/pPath scaled to pWidth x pHeight; null when it cannot be read. */
    public static ITextureRegion loadAsset(Context pContext, String pPath, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pList) {
        try {
            InputStream in = pContext.getAssets().open(pPath);
            try {
                return load(BitmapFactory.decodeStream(in), pWidth, pHeight, pList);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override public float getWidth() { return mWidth; }
    @Override public float getHeight() { return mHeight; }
    @Override public Bitmap getBitmap() { return mBitmap; }

    /** Stand-in only: called by the atlas on unload. */
    public void forgetBitmap() {
        if (mBitmap != null) mBitmap.recycle();
        mBitmap = null;
    }
}
