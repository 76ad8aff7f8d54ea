/*
 * Holds a filter image over the editor area in two states: the current one being previewed (index
 * and alpha) and the applied one that a cancel returns to. showFilter loads the image as a texture
 * sized to the rectangle and keeps its atlases in a list, so removeFilter can unload them each
 * time the filter is replaced or cleared. The alpha is kept in percent and turned into 0..1 only
 * on the sprite.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * The filter overlay over the main area: assets/filter/filterN.jpg stretched over it at an alpha
 * in percent. What ListFilter's Apply keeps is what its Cancel returns to.
 */
public class RectangleFilter extends Rectangle {

    private PhotoEditorActivity photoEditorActivity;
    /**
     * Atlases of the filter shown. They are unloaded and the list cleared whenever the filter is
     * replaced or removed.
     */
    private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

    private Sprite photoCurrent = null;
    /** The filter shown (1-based), 0 for none. */
    private int indexCurrent = 0;
    /**
     * Kept across filter changes, so a newly shown filter appears at the strength last set.
     */
    private int alphaCurrent = AppConst.ALPHA_FILTER;

    /**
     * The values last saved by filterApply. They start as no filter at the default alpha, so a
     * cancel before any apply clears the overlay.
     */
    private int indexApplied = 0;
    private int alphaApplied = AppConst.ALPHA_FILTER;

    public RectangleFilter(PhotoEditorActivity photoEditorActivity, float pWidth, float pHeight) {
        super(0, 0, pWidth, pHeight, photoEditorActivity.getVertexBufferObjectManager());
        this.photoEditorActivity = photoEditorActivity;
        // The rectangle's own fill is transparent, so only the attached sprite darkens or tints
        // the area.
        setColor(Color.TRANSPARENT);
    }

    /**
     * Shows filter number index (1-based) at the current alpha, in place of the one shown.
     */
    public void showFilter(int index) {
        // removeFilter also resets indexCurrent to 0, so if the load fails and the method returns
        // early, no filter is shown and the index says none.
        removeFilter();
        ITextureRegion region = photoEditorActivity.loadTextureRegion(AppConst.ASSET_FOLDER_FILTER_NAME + "/",
                "filter" + index + AppConst.FORMAT_FILTER, (int) getWidth(), (int) getHeight(),
                mListBitmapTextureAtlas);
        if (region == null) return;
        // The image is stretched to the rectangle's full size, whatever its own ratio.
        photoCurrent = new Sprite(0, 0, getWidth(), getHeight(), region, getVertexBufferObjectManager());
        attachChild(photoCurrent);
        indexCurrent = index;
        // Puts the kept alpha on the new sprite; for example, 60 becomes sprite alpha 0.6.
        setAlphaCurrent(alphaCurrent);
    }

    private void removeFilter() {
        if (photoCurrent != null) {
            photoCurrent.detachSelf();
            photoCurrent = null;
        }
        for (BitmapTextureAtlas atlas : mListBitmapTextureAtlas) atlas.unload();
        mListBitmapTextureAtlas.clear();
        indexCurrent = 0;
    }

    public int getAlphaCurrent() {
        return alphaCurrent;
    }

    /**
     * Sets the alpha in percent and applies it to the filter shown.
     */
    public void setAlphaCurrent(int alphaCurrent) {
        this.alphaCurrent = alphaCurrent;
        // With no sprite the value is only stored, and the next showFilter applies it.
        if (photoCurrent != null) photoCurrent.setAlpha(alphaCurrent / 100f);
    }

    /**
     * The filter's sprite, or null when none is shown.
     */
    public Sprite getPhotoCurrent() {
        return photoCurrent;
    }

    /**
     * The seek bar moved to percent.
     */
    public void updateAlpha(int percent) {
        setAlphaCurrent(percent);
    }

    /**
     * Removes the filter shown (the alpha stays for the next one).
     */
    public void filterOriginal() {
        removeFilter();
    }

    /**
     * Keeps what is shown: the filter (or none) and its alpha.
     */
    public void filterApply() {
        indexApplied = indexCurrent;
        alphaApplied = alphaCurrent;
    }

    /**
     * Returns to what was last applied.
     */
    public void filterCancel() {
        // The alpha is restored first so that showFilter in the second branch uses it. For
        // example, with filter 3 applied at 70 and filter 5 previewed at 40, alphaCurrent becomes
        // 70 and showFilter(3) shows it at 0.7. With the same filter, only the alpha is reset;
        // with none applied, the overlay is removed.
        alphaCurrent = alphaApplied;
        if (indexApplied == 0) {
            removeFilter();
        } else if (indexApplied != indexCurrent) {
            showFilter(indexApplied);
        } else {
            setAlphaCurrent(alphaApplied);
        }
    }
}
