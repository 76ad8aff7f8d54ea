/*
 * A single request to hide the view shown in the center.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface OnManagerViewCenter {
    void onHideViewCenter();
}
