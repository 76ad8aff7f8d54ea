/*
 * Controls the colour panel. A grid of square swatches fills three rows at one ninth of the screen
 * width per column. A tapped swatch, or a valid custom hex colour from a dialog, is forwarded to
 * the activity through OnListColor. The cancel and apply buttons, and the back key, hide the panel
 * and bring the top toolbar back.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;
import com.selravik.butterfly.photo.frame.frame.ui.adapter.ColorAdapter;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnListColor;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * The colour tool's panel: ColorAdapter's swatches; a swatch goes to the OnListColor listener,
 * the last one asks for a custom colour as #RRGGBB (a malformed one is refused with a message).
 */
public class ListColor implements OnCustomClickListener, ColorAdapter.OnItemColor {

    /**
     * Each swatch is square: width and height are both the screen width divided by this.
     */
    private static final int COLUMNS = 9;

    private PhotoEditorActivity photoEditorActivity;
    private OnListColor onListColor;
    private RelativeLayout layoutListColor;

    public ListColor(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        // The listener is the activity itself, so PhotoEditorActivity must implement OnListColor.
        this.onListColor = photoEditorActivity;
        layoutListColor = mainView.findViewById(R.id.layoutListColor);
        // Taps on the panel do not reach the scene beneath it.
        layoutListColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        GridView gridColor = mainView.findViewById(R.id.gridColor);
        // For example, a 1080 px wide screen gives 120 px swatches and a grid 360 px tall.
        int sizeItem = ConfigScreen.SCREENWIDTH / COLUMNS;
        gridColor.setNumColumns(COLUMNS);
        gridColor.getLayoutParams().height = sizeItem * 3;
        gridColor.setAdapter(new ColorAdapter(photoEditorActivity, sizeItem, sizeItem, this));
        // Both buttons share this listener, and OnCustomClick does not check which one was
        // pressed.
        UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(R.id.colorCancel), this);
        UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(R.id.colorApply), this);
    }

    public void setVisibleLayout(int visible) {
        // The early return stops a second show from replaying the fade-in.
        if (layoutListColor.getVisibility() == visible) return;
        layoutListColor.setVisibility(visible);
        if (visible == View.VISIBLE) {
            layoutListColor.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in));
        }
    }

    @Override
    public void OnItemColorClick(int color) {
        // The colour is passed on unchanged, and the panel stays open.
        onListColor.OnItemColorClick(color);
    }

    @Override
    public void OnItemColorCustomClick() {
        final EditText editColor = new EditText(photoEditorActivity);
        editColor.setHint("#RRGGBB");
        editColor.setSingleLine(true);
        new AlertDialog.Builder(photoEditorActivity)
                .setTitle(R.string.editor_title_custom_color)
                .setView(editColor)
                .setNegativeButton(R.string.editor_cancel, null)
                .setPositiveButton(R.string.editor_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editColor.getText().toString().trim();
                        // An optional '#' followed by exactly six hex digits is accepted. For
                        // example, "ff8800" and "#FF8800" pass, while "#F80" and eight-digit ARGB
                        // are refused. Either way, the dialog closes because the positive button
                        // dismisses it.
                        if (!text.matches("#?[0-9a-fA-F]{6}")) {
                            T.show(R.string.editor_message_color_invalid);
                            return;
                        }
                        // The '#' is added when missing because Color.parseColor needs it. Six
                        // digits parse to a fully opaque colour.
                        onListColor.OnItemColorClick(Color.parseColor(text.startsWith("#") ? text : "#" + text));
                    }
                })
                .show();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Cancel and apply both close: each swatch is applied when tapped.
        colorClose();
    }

    private void colorClose() {
        setVisibleLayout(View.GONE);
        // Closing the panel always restores the top toolbar.
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * True when the open panel has just been closed.
     */
    public boolean onBackPressed() {
        if (layoutListColor.getVisibility() == View.VISIBLE) {
            colorClose();
            return true;
        }
        return false;
    }
}
