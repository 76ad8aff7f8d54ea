/*
 * Outcome of loading an image from a URL: the Bitmap, or a failure.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
    void onCompleted(Bitmap bitmap);
    void onFail();
}
