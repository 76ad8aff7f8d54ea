/*
 * Wires the three header views of the sticker screen into the activity's fields: bind looks each
 * one up by id from the source and casts it to the field's type, and unbind clears the same
 * fields.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.R;

public class StickerActivity$$ViewBinder<T extends com.selravik.butterfly.photo.frame.frame.ui.activity.StickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed so that an error for a missing view or a wrong type can name
    // the field it was meant for.
    view = finder.findRequiredView(source, R.id.root_title_bar, "field 'rootHeader'");
    target.rootHeader = finder.castView(view, R.id.root_title_bar, "field 'rootHeader'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
  }

  @Override
  public void unbind(T target) {
    target.rootHeader = null;
    target.buttonBackHome = null;
    target.textTitle = null;
  }
}
