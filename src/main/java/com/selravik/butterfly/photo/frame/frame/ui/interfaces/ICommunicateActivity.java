package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

/**
 * Two-way hand-off: push data tagged with a Redirect and a position, or pull it.
 */
public interface ICommunicateActivity {
    void onPassDataToActivity(Redirect redirect,Object data, int position);
    Object getDataFromActivity();
}
