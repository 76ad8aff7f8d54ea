package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

/**
 * Sticker click; path is an untyped Object, paired with an int type.
 */
public interface OnStickerClickListener {
    void onStickerClick(Object path, int type);
}
