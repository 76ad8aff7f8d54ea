/*
 * Controls the text panel. FontAdapter lists the fonts and is given the same EditText, so it can
 * change the field's typeface. Apply reads the trimmed text and the field's current typeface,
 * passes them to PhotoEditorActivity.addText, clears the field and closes the panel. Cancel and
 * the back key only close the panel and bring the top toolbar back.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;
import com.selravik.butterfly.photo.frame.frame.ui.adapter.FontAdapter;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * The text tool's panel: a field for the text and the fonts of assets/fonts (a tap sets that font
 * on the field). Apply adds the text, in the field's font, over the photos; an empty text adds
 * nothing and says so.
 */
public class ListText implements OnCustomClickListener {

    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutListText;
    /**
     * This field is shared with FontAdapter, which changes its typeface. Apply reads that typeface
     * back.
     */
    private EditText editText;

    public ListText(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        layoutListText = mainView.findViewById(R.id.layoutListText);
        // Taps on the panel do not reach the scene beneath it.
        layoutListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        editText = mainView.findViewById(R.id.editText);
        ListView listFont = mainView.findViewById(R.id.listFont);
        listFont.setAdapter(new FontAdapter(photoEditorActivity, editText));
        UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(R.id.textCancel), this);
        UtilLib.getInstance().setOnCustomTouchViewScale(mainView.findViewById(R.id.textApply), this);
    }

    public void setVisibleLayout(int visible) {
        // The early return stops a second show from replaying the fade-in.
        if (layoutListText.getVisibility() == visible) return;
        layoutListText.setVisibility(visible);
        if (visible == View.VISIBLE) {
            layoutListText.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in));
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.textCancel:
                textCancel();
                break;
            case R.id.textApply:
                // After the trim, an input of only spaces counts as empty, and surrounding spaces
                // are never added.
                String text = editText.getText().toString().trim();
                if (text.isEmpty()) {
                    T.show(R.string.editor_message_text_empty);
                    // Returning here leaves the panel open, so the user can type again.
                    return;
                }
                photoEditorActivity.addText(text, editText.getTypeface());
                // Only the text is cleared, so the chosen typeface stays on the field for the next
                // text.
                editText.setText("");
                textCancel();
                break;
        }
    }

    /**
     * Both cancel and a successful apply end here, which hides the panel and shows the top toolbar
     * again.
     */
    private void textCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * True when the open panel has just been closed.
     */
    public boolean onBackPressed() {
        // When the panel is hidden, false is returned, so the caller handles the back key itself.
        if (layoutListText.getVisibility() == View.VISIBLE) {
            textCancel();
            return true;
        }
        return false;
    }
}
