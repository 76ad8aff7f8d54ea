/*
 * All ten buttons share one listener, whose onClick maps the clicked view's id to the matching
 * OnToolsMasterBottom callback. The bar's height is set in the constructor from the screen height,
 * so it takes the same share of the screen on every device.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;

import base.libs.andengine.ConfigScreen;

import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnToolsMasterBottom;

/**
 * The editor's bottom bar of ten tools. It stays hidden until the photos are in their cells
 * (setFirstShow(true)), and its buttons do nothing until then.
 */
public class ToolsBottom implements View.OnClickListener {

    /**
     * For a 1920-pixel screen: 1920/100*12 = 230.4, which getHeight truncates to 230.
     */
    private static final float PERCENT_HEIGHT = 12;

    /**
     * Every id here must exist in mainView, since the constructor sets a listener on each
     * findViewById result without a null check.
     */
    private static final int[] ID_TOOLS = {R.id.btnToolCrop, R.id.btnToolFrame, R.id.btnToolLayout,
            R.id.btnToolSticker, R.id.btnToolText, R.id.btnToolBlur, R.id.btnToolFilter, R.id.btnToolColor,
            R.id.btnToolAddPhoto, R.id.btnToolShare};

    private HorizontalScrollView layoutBottomPhotoEditor;
    private OnToolsMasterBottom onToolsMasterBottom;
    private boolean isFirstShow = false;

    public ToolsBottom(View mainView, OnToolsMasterBottom onToolsMasterBottom) {
        this.onToolsMasterBottom = onToolsMasterBottom;
        layoutBottomPhotoEditor = mainView.findViewById(R.id.layoutBottomPhotoEditor);
        // Replaces whatever height the layout declared with the screen-based one.
        layoutBottomPhotoEditor.getLayoutParams().height = getHeight();
        for (int id : ID_TOOLS) {
            mainView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * The bar's height in pixels.
     */
    public static int getHeight() {
        return (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT);
    }

    /**
     * true shows the bar (fading in the first time) and enables its tools; false hides it.
     */
    public void setFirstShow(boolean firstShow) {
        // The fade runs only when going from hidden to shown, so repeated true calls do not replay
        // it; a show after a hide fades again.
        if (firstShow && !isFirstShow) {
            layoutBottomPhotoEditor.startAnimation(AnimationUtils.loadAnimation(layoutBottomPhotoEditor.getContext(),
                    R.anim.fade_in));
        }
        isFirstShow = firstShow;
        // INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden.
        layoutBottomPhotoEditor.setVisibility(firstShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (!isFirstShow) return;
        // An id with no case falls through and does nothing.
        switch (v.getId()) {
            case R.id.btnToolCrop:
                onToolsMasterBottom.OnCropClick();
                break;
            case R.id.btnToolFrame:
                onToolsMasterBottom.OnFrameClick();
                break;
            case R.id.btnToolLayout:
                onToolsMasterBottom.OnLayoutClick();
                break;
            case R.id.btnToolSticker:
                onToolsMasterBottom.OnStickerClick();
                break;
            case R.id.btnToolText:
                onToolsMasterBottom.OnTextClick();
                break;
            case R.id.btnToolBlur:
                onToolsMasterBottom.OnBlurClick();
                break;
            case R.id.btnToolFilter:
                onToolsMasterBottom.OnFilterClick();
                break;
            case R.id.btnToolColor:
                onToolsMasterBottom.OnColorClick();
                break;
            case R.id.btnToolAddPhoto:
                onToolsMasterBottom.OnAddPhotoClick();
                break;
            case R.id.btnToolShare:
                onToolsMasterBottom.OnShareClick();
                break;
        }
    }
}
