/*
 * Click callbacks for the bottom toolbar: crop, frame, layout, sticker, text, blur, filter, color,
 * add photo and share.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface OnToolsMasterBottom {
    void OnCropClick();

    void OnFrameClick();

    void OnLayoutClick();

    void OnStickerClick();

    void OnTextClick();

    void OnBlurClick();

    void OnFilterClick();

    void OnColorClick();

    void OnAddPhotoClick();

    void OnShareClick();
}
