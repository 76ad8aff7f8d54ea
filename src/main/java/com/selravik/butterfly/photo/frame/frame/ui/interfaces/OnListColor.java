/*
 * Reports the color value picked from a list of colors.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface OnListColor {
    void OnItemColorClick(int color);
}
