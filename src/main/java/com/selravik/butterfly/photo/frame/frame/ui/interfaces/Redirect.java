/*
 * Tags data passed between screens with its source: none, a frame category, or a photo frame item.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public enum Redirect {
    NONE,
    FRAME_CATEGORY_CLICK,
    PHOTO_FRAME_ITEM_CLICK
}
