/*
 * Reports a click on a frame item, identified by its index.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface OnFrame {
    void onItemFrameClick(int index);

}
