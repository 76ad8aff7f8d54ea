/*
 * Assigns ListFrameFragment's grid and ad container fields from its inflated layout. Each id must
 * be present or bind fails, and castView converts each view to its field's type. unbind nulls both
 * fields so the fragment keeps no view references. The fields cannot be private, since this class
 * writes them directly.
 */
package com.selravik.butterfly.photo.frame.frame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.R;

public class ListFrameFragment$$ViewBinder<T extends ListFrameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_photo_Frames, "field 'mGridFrames'");
    target.mGridFrames = finder.castView(view, R.id.grid_photo_Frames, "field 'mGridFrames'");
    view = finder.findRequiredView(source, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
  }

  @Override public void unbind(T target) {
    target.mGridFrames = null;
    target.mLayoutAdmob = null;
  }
}
