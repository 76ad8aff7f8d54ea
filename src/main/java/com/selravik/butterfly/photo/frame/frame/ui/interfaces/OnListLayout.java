/*
 * Reports the index of the layout picked from a list.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface OnListLayout {
    void OnItemLayoutClick(int index);

}
