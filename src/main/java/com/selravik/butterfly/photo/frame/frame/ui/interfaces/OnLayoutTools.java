/*
 * Photo tool actions: the rotations take the screen width, and the flips, photo change and zooms
 * take a distance. A toggle shows or hides the bottom tools by touch distance.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface OnLayoutTools {
    void OnRotateL(int widthScreen);

    void OnRotateR(int widthScreen);

    void OnFlipH();

    void OnFlipV();

    void OnRotate360(int widthScreen);

    void OnChangePhoto();

    void OnZoomIn(int distance);

    void OnZoomOut(int distance);

    void OnShowHideLayoutToolsBottom(int distanceTouch);
}
