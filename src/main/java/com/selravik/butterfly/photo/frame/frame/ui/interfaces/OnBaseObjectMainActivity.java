/*
 * Hooks for loading an object's resources and for attaching it.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface OnBaseObjectMainActivity {
    void onLoadResource();
    void onAttach();
}
