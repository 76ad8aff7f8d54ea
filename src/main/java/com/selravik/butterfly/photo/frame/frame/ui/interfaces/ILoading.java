/*
 * Notifications to show, and then to close, a loading-completed indicator.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface ILoading {
    void showLoadingCompleted();
    void closeLoadingCompleted();
}
