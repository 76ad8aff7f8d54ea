/*
 * Callback through which a finished Bitmap is handed to its listener.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
    void onCompleted(Bitmap bitmap);
}
