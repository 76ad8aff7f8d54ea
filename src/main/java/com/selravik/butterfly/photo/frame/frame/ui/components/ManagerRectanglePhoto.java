/*
 * Keeps the photo cells of a collage. Each RectanglePhoto is a child of one transparent container
 * rectangle that fills the main clipping rectangle, and its position and size come from an
 * ItemFrame list produced by DefinePhotoCollage. listRectanglePhoto holds the cells in frame
 * order, so frame i always applies to cell i. addRectanglePhoto creates the first set, the
 * autoResize overloads refit them to a new size or layout (the two-argument form also adds or
 * removes cells), and loadPhotoFromURI puts a picture into the selected cell. onLoadResource must
 * run before any cell is created, since every cell receives the same add-button texture.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.net.Uri;
import android.util.Log;

import base.libs.myinterface.IClose;

import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;
import com.selravik.butterfly.photo.frame.frame.ui.base.BaseObjectMainActivity;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class ManagerRectanglePhoto extends BaseObjectMainActivity {

    /**
     * Invisible container (transparent colour, alpha 0) whose children are the cells; it is
     * created with zero size and sized to the main rectangle in addRectanglePhoto and autoResize.
     */
    private Rectangle rectangleManagerRectanglePhoto;
    private ITextureRegion btnAddITR;
    /**
     * Cell that loadPhotoFromURI fills; the first cell created starts selected.
     */
    private RectanglePhoto rectanglePhotoSelected = null;

    private ArrayList<RectanglePhoto> listRectanglePhoto = new ArrayList<RectanglePhoto>();

    /**
     * Set to false while autoLoadPhoto fills the cells, and set back to true by the last cell's
     * close callback.
     */
    private boolean isSpriteForTools = true;

    public ManagerRectanglePhoto(PhotoEditorActivity mainActivity) {
        super(mainActivity);
        rectangleManagerRectanglePhoto = new Rectangle(0, 0, 0, 0,
                mainActivity.getVertexBufferObjectManager());
        rectangleManagerRectanglePhoto.setColor(Color.TRANSPARENT);
        rectangleManagerRectanglePhoto.setAlpha(0f);
    }

    @Override
    public void onLoadResource() {
        // An 80 by 80 add-button region that every RectanglePhoto constructor receives.
        btnAddITR = photoEditorActivity.loadTextureRegion("button/", "btnAdd.png", 80, 80,
                mListBitmapTextureAtlas);
    }

    @Override
    public void onAttach() {

    }

    /**
     * Each call attaches the container to mRectangleMain and appends one cell per frame, so
     * calling it again on the same manager adds a second set of cells rather than replacing the
     * first.
     */
    public void addRectanglePhoto(PhotoEditorActivity mainActivity,
                                  RectangleBaseClipping mRectangleMain, ArrayList<ItemFrame> mListItemFrames) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        rectangleManagerRectanglePhoto.setPosition(0, 0);
        mRectangleMain.attachChild(rectangleManagerRectanglePhoto);
        for (int index = 0; index < mListItemFrames.size(); index++) {
            ItemFrame mItemFrame = mListItemFrames.get(index);

            RectanglePhoto mRectanglePhoto = new RectanglePhoto(mainActivity, this,
                    btnAddITR,
                    mItemFrame.getpXStart(),
                    mItemFrame.getpYStart(),
                    mItemFrame.getpWidth(),
                    mItemFrame.getpHeight(),
                    mainActivity.getVertexBufferObjectManager());

            rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
            listRectanglePhoto.add(mRectanglePhoto);

            // Only the first cell created becomes selected; later calls keep any existing
            // selection.
            if (rectanglePhotoSelected == null) {
                rectanglePhotoSelected = mRectanglePhoto;
            }
        }
    }

    /**
     * Cells are matched to frames by index, so the frame list needs at least as many entries as
     * there are cells; any extra frames are ignored.
     */
    public void resizeAllRectanglePhoto(ArrayList<ItemFrame> mListItemFrames) {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            ItemFrame mItemFrame = mListItemFrames.get(i);
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.resizeRectanglePhoto(mItemFrame.getpXStart(),
                    mItemFrame.getpYStart(), mItemFrame.getpWidth(),
                    mItemFrame.getpHeight());
        }
    }

    /**
     * Path i goes to cell i, so pathList needs at least one path per cell. A null or empty list
     * changes nothing and leaves isSpriteForTools as it was.
     */
    public void autoLoadPhoto(ArrayList<String> pathList) {
        if (pathList != null && pathList.size() > 0) {
            isSpriteForTools = false;
            for (int i = 0; i < listRectanglePhoto.size(); i++) {
                final RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
                String path = pathList.get(i);
                // Only the last cell gets a close callback, which restores isSpriteForTools and
                // calls setFirstShow(true) on the bottom toolbar.
                if (i == listRectanglePhoto.size() - 1) {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), new IClose() {

                        @Override
                        public void onClose() {
                            isSpriteForTools = true;
                            photoEditorActivity.getToolsBottom().setFirstShow(true);
                        }
                    }, false);
                } else {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), null, false);
                }
            }
        }
    }

    /**
     * Refits the existing cells to the container's new size for one layout and style variant,
     * without changing how many cells there are. Each cell's mask is resized before its photo is
     * refitted.
     */
    public void autoResize(RectangleBaseClipping mRectangleMain,
                           int indexGridStyle, int indexOfStyle) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());

        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage
                .getDefine(mRectangleMain, indexGridStyle, indexOfStyle);
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            ItemFrame mItemFrame = mListItemFrames.get(i);
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.setPosition(mItemFrame.getpXStart(),
                    mItemFrame.getpYStart());
            mRectanglePhoto.setWidth(mItemFrame.getpWidth());
            mRectanglePhoto.setHeight(mItemFrame.getpHeight());
            mRectanglePhoto.resizeMask();

            mRectanglePhoto.autoResizePhotoFollowParent();
        }
    }

    /**
     * Brings the cell count to the layout's frame count before placing the cells. Example: with 2
     * cells and a 4-frame layout, 2 cells are added; with 4 cells and a 2-frame layout, the cells
     * at indices 3 and then 2 are removed.
     */
    public void autoResize(RectangleBaseClipping mRectangleMain,
                           int indexGridStyle) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage
                .getDefine(mRectangleMain, indexGridStyle);

        int totalLayoutPhoto = mListItemFrames.size();
        if (totalLayoutPhoto > listRectanglePhoto.size()) {

            int totalPhotoAdd = totalLayoutPhoto - listRectanglePhoto.size();

            for (int i = 0; i < totalPhotoAdd; i++) {
                // New cells start at position 0,0 with zero size; the placement loop below gives
                // each one its frame.
                RectanglePhoto mRectanglePhoto = new RectanglePhoto(photoEditorActivity, this,
                        btnAddITR,
                        0, 0, 0, 0,
                        photoEditorActivity.getVertexBufferObjectManager());

                rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
                listRectanglePhoto.add(mRectanglePhoto);
            }
            Log.e("TAG", "Cần thêm totalPhotoAdd = " + totalPhotoAdd);
        } else if (totalLayoutPhoto < listRectanglePhoto.size()) {
            int totalPhotoDelete = listRectanglePhoto.size() - totalLayoutPhoto;

            for (int i = 0; i < totalPhotoDelete; i++) {
                // Cells are always removed from the end, so the remaining cells keep their
                // indices, their frames and their photos.
                int indexDelete = listRectanglePhoto.size() - 1;

                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(indexDelete);
                listRectanglePhoto.remove(indexDelete);
                // Each cell is destroyed first and then removed from the scene through the
                // activity.
                mRectanglePhoto.onDestroy();
                photoEditorActivity.removeEntity(mRectanglePhoto);
                // A removed selected cell hands the selection to the first cell.
                if (mRectanglePhoto == rectanglePhotoSelected) rectanglePhotoSelected = listRectanglePhoto.isEmpty() ? null : listRectanglePhoto.get(0);
            }
            Log.e("TAG", "Cần xóa totalPhotoDelete = " + totalPhotoDelete);
        }

        // After the adjustment above the two sizes match, so every cell is given its frame's
        // position and size here.
        if (mListItemFrames.size() == listRectanglePhoto.size()) {
            for (int i = 0; i < listRectanglePhoto.size(); i++) {
                ItemFrame mItemFrame = mListItemFrames.get(i);
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
                mRectanglePhoto.setPosition(mItemFrame.getpXStart(),
                        mItemFrame.getpYStart());
                mRectanglePhoto.setWidth(mItemFrame.getpWidth());
                mRectanglePhoto.setHeight(mItemFrame.getpHeight());

                mRectanglePhoto.autoResizePhotoFollowParent();
            }
        }
    }

    /**
     * Applies the same colour to every cell.
     */
    public void setBackgroundColorForAll(float pRed, float pGreen, float pBlue,
                                         float pAlpha) {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.setColor(pRed, pGreen, pBlue, pAlpha);
        }
    }

    public void hideAllMask() {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.hideMask();
        }
    }

    public void showAllMask() {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.showMask();
        }
    }

    /**
     * Hides only the selected cell's mask, and does nothing when no cell is selected.
     */
    public void hideRectanglePhotoSelectMask() {

        if (rectanglePhotoSelected != null) {
            rectanglePhotoSelected.hideMask();
        }
    }

    /**
     * Uses the single-argument reLoad on the selected cell, with no close callback.
     */
    public void loadPhotoFromURI(Uri uri) {
        rectanglePhotoSelected.reLoad(uri);
    }

    /**
     * Passes true as reLoad's third argument, whereas autoLoadPhoto passes false. With no selected
     * cell nothing is loaded and iClose is never called.
     */
    public void loadPhotoFromURI(Uri uri, final IClose iClose) {
        if (rectanglePhotoSelected != null) {
            rectanglePhotoSelected.reLoad(uri, iClose, true);
        }
    }

    public RectanglePhoto getRectanglePhotoSelected() {
        return rectanglePhotoSelected;
    }

    public void setRectanglePhotoSelected(
            RectanglePhoto rectanglePhotoSelected) {
        this.rectanglePhotoSelected = rectanglePhotoSelected;
    }

    public boolean isSpriteForTools() {
        return isSpriteForTools;
    }

    public void setSpriteForTools(boolean spriteForTools) {
        isSpriteForTools = spriteForTools;
    }
}
