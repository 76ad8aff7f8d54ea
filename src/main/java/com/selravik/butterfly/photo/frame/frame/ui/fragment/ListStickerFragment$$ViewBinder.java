/*
 * Connects ListStickerFragment's sticker grid and ad container fields to views under source. Each
 * required id is looked up and cast to its field's type, and a missing id fails the bind with the
 * field's name. unbind resets both fields to null.
 */
package com.selravik.butterfly.photo.frame.frame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.R;

public class ListStickerFragment$$ViewBinder<T extends ListStickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_sticker, "field 'mGridStickers'");
    // Written directly, so the fragment's fields cannot be private.
    target.mGridStickers = finder.castView(view, R.id.grid_sticker, "field 'mGridStickers'");
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAdmob'");
  }

  @Override public void unbind(T target) {
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }
}
