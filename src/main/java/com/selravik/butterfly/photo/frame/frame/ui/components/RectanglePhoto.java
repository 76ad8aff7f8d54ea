/*
 * A collage cell with three children: an inner clipping area holding the photo, the add button,
 * and a four-edge mask. autoResizePhotoFollowParent recomputes all three from the cell's size
 * whenever the size or the photo changes. Photos arrive through reLoad, which decodes a
 * downsampled bitmap in the background and swaps it in as a texture only if the cell still exists
 * and no newer load began. Selection is held by ManagerRectanglePhoto. onDestroy must be called
 * when the cell is removed, so that late loads are dropped and the touch area and textures are
 * released.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import base.libs.myinterface.IClose;

import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;

import java.io.InputStream;
import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One collage cell. Empty, it shows the add button; with a photo, the photo fills the cell inside a
 * thin border of the cell's colour, keeping its ratio (the overflow is cut off). A tap selects the
 * cell, which shows the mask (an outline along its edges); a tap on an empty cell also asks for a
 * photo.
 */
public class RectanglePhoto extends RectangleBaseClipping {

    /** The border around the photo, in percent of the cell's shorter side. */
    private static final float PERCENT_BORDER = 2;
    /** The mask's outline, in percent of the cell's shorter side (at least 3 pixels). */
    private static final float PERCENT_MASK = 3;
    /** Photos are decoded to at most this many pixels on their longer side. */
    private static final int MAX_SIZE_PHOTO = 1024;

    private PhotoEditorActivity photoEditorActivity;
    private ManagerRectanglePhoto managerRectanglePhoto;
    /**
     * Atlases of the current photo. removePhoto unloads them before a new photo loads and on
     * destroy.
     */
    private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

    private Sprite btnAdd;
    /**
     * Starts with zero size; its real box comes from autoResizePhotoFollowParent at the end of the
     * constructor. Alpha 0 hides its own fill, so the cell's white shows only in the border around
     * it.
     */
    private RectangleBaseClipping areaPhoto;
    private Sprite photo = null;
    private Entity mask;
    private Rectangle[] maskEdges = new Rectangle[4];

    /**
     * Set only after a load has actually shown its photo, so it stays null while the cell is empty
     * or every load has failed.
     */
    private Uri uri = null;
    /**
     * Counts reLoad calls. Each load remembers its own number, and only a load whose number is
     * still the latest gets shown.
     */
    private int indexLoad = 0;
    private boolean isDestroyed = false;

    public RectanglePhoto(PhotoEditorActivity photoEditorActivity, ManagerRectanglePhoto managerRectanglePhoto,
                          ITextureRegion btnAddITR, float pX, float pY, float pWidth, float pHeight,
                          VertexBufferObjectManager vbom) {
        super(pX, pY, pWidth, pHeight, vbom);
        this.photoEditorActivity = photoEditorActivity;
        this.managerRectanglePhoto = managerRectanglePhoto;
        // This white fill is what shows as the border around areaPhoto.
        setColor(1, 1, 1, 1);

        areaPhoto = new RectangleBaseClipping(0, 0, 0, 0, vbom);
        areaPhoto.setAlpha(0);
        attachChild(areaPhoto);

        btnAdd = new Sprite(0, 0, btnAddITR, vbom);
        attachChild(btnAdd);

        mask = new Entity();
        // All four edges share one parent entity, so showing or hiding the mask is a single
        // setVisible call.
        for (int i = 0; i < maskEdges.length; i++) {
            maskEdges[i] = new Rectangle(0, 0, 0, 0, vbom);
            maskEdges[i].setColor(0.98f, 0.28f, 0.48f);
            mask.attachChild(maskEdges[i]);
        }
        mask.setVisible(false);
        // Attached last, so the mask draws over both the photo and the add button.
        attachChild(mask);

        // Lays out the children for the starting size before the first draw.
        autoResizePhotoFollowParent();
        // The cell registers itself for touches; onDestroy unregisters it.
        photoEditorActivity.getMainScene().registerTouchArea(this);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the release acts. Returning true for every action claims the whole gesture.
        if (pSceneTouchEvent.isActionUp()) {
            // The selection is set before hideAllMask and showMask, because showMask shows the
            // mask only of the selected cell.
            managerRectanglePhoto.setRectanglePhotoSelected(this);
            managerRectanglePhoto.hideAllMask();
            showMask();
            if (photo == null) photoEditorActivity.OnAddPhotoClick();
        }
        return true;
    }

    public void resizeRectanglePhoto(float pX, float pY, float pWidth, float pHeight) {
        setPosition(pX, pY);
        setSize(pWidth, pHeight);
        // The new size is set before the layout so the children are sized from it.
        autoResizePhotoFollowParent();
    }

    public void reLoad(Uri uri) {
        // With no callback, the photo fades in.
        reLoad(uri, null, true);
    }

    /**
     * Decodes the photo off the UI thread, then shows it (fading in when isAnimation) and calls
     * iClose, also when the photo cannot be read or the cell was removed meanwhile. Only the latest
     * load of a cell is shown.
     */
    public void reLoad(final Uri uri, final IClose iClose, final boolean isAnimation) {
        // Incremented on the calling thread before the background work starts. If loads 1 and 2
        // both finish, only load 2 still matches indexLoad, so load 1's bitmap is not shown; its
        // iClose still runs.
        final int index = ++indexLoad;
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            Bitmap bitmap;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // Runs in the background. decodePhoto returns null rather than throwing, so a
                // failure reaches onCompleted as a null bitmap.
                bitmap = decodePhoto(photoEditorActivity, uri);
            }

            @Override
            public void onCompleted() {
                if (!isDestroyed && index == indexLoad && bitmap != null) {
                    setPhoto(bitmap, isAnimation);
                    RectanglePhoto.this.uri = uri;
                }
                if (iClose != null) iClose.onClose();
            }
        });
    }

    /**
     * The photo of a file or content Uri, at most MAX_SIZE_PHOTO pixels on its longer side; null
     * when it cannot be read.
     */
    public static Bitmap decodePhoto(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            options.inSampleSize = 1;
            // inSampleSize doubles until the longer side fits. For a 4000x3000 photo: 4000/1 =
            // 4000, 4000/2 = 2000, 4000/4 = 1000, which is at most 1024. That gives a sample size
            // of 4 and a photo of about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE_PHOTO) {
                options.inSampleSize *= 2;
            }
            // The second pass decodes the pixels at that sample size.
            options.inJustDecodeBounds = false;
            return decode(context, uri, options);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        // A Uri with no scheme or the file scheme is read as a path; any other goes through the
        // content resolver.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        // Each pass opens its own stream, and the finally block closes it even when decoding
        // throws.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void setPhoto(Bitmap bitmap, boolean isAnimation) {
        // The old texture is released before the new one is loaded.
        removePhoto();
        ITextureRegion region = photoEditorActivity.loadTextureRegion(bitmap, mListBitmapTextureAtlas);
        photo = new Sprite(0, 0, region, getVertexBufferObjectManager());
        areaPhoto.attachChild(photo);
        btnAdd.setVisible(false);
        autoResizePhotoFollowParent();
        // Fades from 0 to 1 over 0.3 seconds.
        if (isAnimation) photo.registerEntityModifier(new AlphaModifier(0.3f, 0, 1));
    }

    private void removePhoto() {
        if (photo != null) {
            photo.detachSelf();
            photo = null;
        }
        for (BitmapTextureAtlas atlas : mListBitmapTextureAtlas) atlas.unload();
        mListBitmapTextureAtlas.clear();
    }

    /**
     * Fits the mask's outline (top, bottom, left, right edge) to the cell's size.
     */
    public void resizeMask() {
        float w = getWidth(), h = getHeight();
        // For a 200x300 cell, 200/100*3 gives 6 pixels. For an 80x80 cell, 2.4 is raised to the
        // minimum of 3.
        float line = Math.max(3, Math.min(w, h) / 100f * PERCENT_MASK);
        maskEdges[0].setPosition(0, 0);
        maskEdges[0].setSize(w, line);
        // The bottom and right edges are placed one line's width inside the cell, so they stay
        // within the cell's clip.
        maskEdges[1].setPosition(0, h - line);
        maskEdges[1].setSize(w, line);
        maskEdges[2].setPosition(0, 0);
        maskEdges[2].setSize(line, h);
        maskEdges[3].setPosition(w - line, 0);
        maskEdges[3].setSize(line, h);
    }

    /**
     * Lays out the cell's content for its current size: the add button in the middle, the photo
     * covering the area inside the border (centred, ratio kept), the mask along the cell's edges.
     */
    public void autoResizePhotoFollowParent() {
        float w = getWidth(), h = getHeight();
        // For a 300x200 cell the border is 200/100*2 = 4, which gives a 292x192 area.
        float border = Math.min(w, h) / 100f * PERCENT_BORDER;
        areaPhoto.setPosition(border, border);
        areaPhoto.setSize(w - 2 * border, h - 2 * border);
        if (photo != null) {
            float pw = photo.getTextureRegion().getWidth(), ph = photo.getTextureRegion().getHeight();
            // The larger ratio makes the photo cover the area on both axes. For a 292x192 area and
            // a 1000x750 photo, the ratios are 0.292 and 0.256, so the photo becomes 292x219. It
            // is placed at y = (192-219)/2 = -13.5, and areaPhoto clips the 13.5 pixels above and
            // below.
            float scale = Math.max(areaPhoto.getWidth() / pw, areaPhoto.getHeight() / ph);
            photo.setSize(pw * scale, ph * scale);
            photo.setPosition((areaPhoto.getWidth() - photo.getWidth()) / 2,
                    (areaPhoto.getHeight() - photo.getHeight()) / 2);
        }
        // The add button stays square: its texture width, capped at half the cell's shorter side,
        // centred in the cell.
        float sizeAdd = Math.min(btnAdd.getTextureRegion().getWidth(), Math.min(w, h) / 2);
        btnAdd.setSize(sizeAdd, sizeAdd);
        btnAdd.setPosition((w - sizeAdd) / 2, (h - sizeAdd) / 2);
        resizeMask();
        // A cell that became the selected one (its predecessor removed) shows its mask.
        if (managerRectanglePhoto.getRectanglePhotoSelected() == this) showMask();
    }

    public void onDestroy() {
        // Makes any load still running drop its bitmap when it completes.
        isDestroyed = true;
        removePhoto();
        photoEditorActivity.getMainScene().unregisterTouchArea(this);
    }

    public void hideMask() {
        mask.setVisible(false);
    }

    /**
     * Shows the mask when this is the selected cell.
     */
    public void showMask() {
        // Because it compares with the selected cell, calling this on any other cell hides its
        // mask rather than showing it.
        mask.setVisible(managerRectanglePhoto.getRectanglePhotoSelected() == this);
    }

    /**
     * The Uri of the photo shown, or null while the cell is empty.
     */
    public Uri getUri() {
        return uri;
    }
}
