/*
 * Outcome of a capture: the saved file's path on success, or a failure.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface OnCapture {
    void onSuccess(String filePath);
    void onFail();
}
