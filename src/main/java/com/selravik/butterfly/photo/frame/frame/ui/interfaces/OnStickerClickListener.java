package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

/**
 * Sticker click: the category (an untyped Object) and the position of the sticker in it.
 */
public interface OnStickerClickListener {
    void onStickerClick(Object data, int position);
}
