package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

/**
 * Frame list click, carrying the frame's path and an integer tag.
 */
public interface OnListFrame {
    void OnItemFrameClick(String path, int tag);

}
