/*
 * Sizes the top bar from the screen height and forwards the Back and Save clicks to OnToolsTop.
 * Whoever opens and closes tool panels sets its visibility through setVisibleLayoutTopPhotoEditor.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.view.View;
import android.widget.LinearLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnToolsTop;

/**
 * The editor's top bar: Back and Save. It is AppConst.PERCENT_TOP percent of the screen high and
 * is hidden while a tool's panel is open.
 */
public class ToolsTop implements View.OnClickListener {

    private LinearLayout layoutTopPhotoEditor;
    private OnToolsTop onToolsTop;

    public ToolsTop(View mainView, OnToolsTop onToolsTop) {
        this.onToolsTop = onToolsTop;
        layoutTopPhotoEditor = mainView.findViewById(R.id.layoutTopPhotoEditor);
        layoutTopPhotoEditor.getLayoutParams().height = getHeight();
        mainView.findViewById(R.id.btnToolBack).setOnClickListener(this);
        mainView.findViewById(R.id.btnToolSave).setOnClickListener(this);
    }

    /**
     * The bar's height in pixels.
     */
    public static int getHeight() {
        // Dividing by 100f keeps the sum in float; the cast then truncates toward zero.
        return (int) (ConfigScreen.SCREENHEIGHT / 100f * AppConst.PERCENT_TOP);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it to the bar
     * unchanged.
     */
    public void setVisibleLayoutTopPhotoEditor(int visible) {
        layoutTopPhotoEditor.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.btnToolBack:
                onToolsTop.OnBackClick();
                break;
            case R.id.btnToolSave:
                onToolsTop.OnSaveClick();
                break;
        }
    }
}
