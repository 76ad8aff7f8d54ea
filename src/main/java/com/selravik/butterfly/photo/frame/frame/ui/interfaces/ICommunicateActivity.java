package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

/**
 * Two-way hand-off: push data tagged with a Redirect and flag, or pull it.
 */
public interface ICommunicateActivity {
    void onPassDataToActivity(Redirect tagScene,Object obj, int flag);
    Object getDataFromActivity();
}
