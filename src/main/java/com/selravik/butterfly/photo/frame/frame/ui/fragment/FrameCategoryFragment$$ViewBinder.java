/*
 * Connects the two bound fields of FrameCategoryFragment to views in its inflated layout. bind
 * looks up each required id under source and casts the view to the field's type. A missing id
 * fails the bind and names the field. unbind sets both fields back to null.
 */
package com.selravik.butterfly.photo.frame.frame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.R;

public class FrameCategoryFragment$$ViewBinder<T extends FrameCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The fields are written directly here, so they cannot be private in the fragment.
    view = finder.findRequiredView(source, R.id.layout_ads_category_empty, "field 'layoutAds'");
    target.layoutAds = finder.castView(view, R.id.layout_ads_category_empty, "field 'layoutAds'");
    view = finder.findRequiredView(source, R.id.list_frame_category, "field 'mListCate'");
    target.mListCate = finder.castView(view, R.id.list_frame_category, "field 'mListCate'");
  }

  @Override public void unbind(T target) {
    target.layoutAds = null;
    target.mListCate = null;
  }
}
