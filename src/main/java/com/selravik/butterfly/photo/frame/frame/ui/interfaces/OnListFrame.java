package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

/**
 * Frame list click, carrying the frame's URL and its grid style.
 */
public interface OnListFrame {
    void OnItemFrameClick(String urlFrame, int gridStyle);

}
