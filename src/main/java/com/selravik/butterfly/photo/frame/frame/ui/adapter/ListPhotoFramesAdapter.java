/*
 * Shows the thumbnails of one frame category in a grid, building each cell's image URL from the
 * category folder and the 1-based frame number. setData supplies the category and must be called
 * before the adapter has any rows. Each cell gets an alternating background from
 * AppConst.COLOR_ITEMS and a height derived from one third of the screen width.
 */
package com.selravik.butterfly.photo.frame.frame.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;

import java.util.Locale;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;

public class ListPhotoFramesAdapter extends BaseAdapter {

    private static final String TAG = ListPhotoFramesAdapter.class.getSimpleName();
    private Activity mContext;
    private PhotoFrames mData = null;
    private int mSizeData = 0;
    private LayoutInflater inflater;
    private String mCategory;

    public ListPhotoFramesAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the category. The count and folder are copied here, so a visible list needs
     * notifyDataSetChanged afterwards to reflect them.
     */
    public void setData(PhotoFrames data) {
        this.mData = data;
        this.mSizeData = mData.getTotalFrame();
        this.mCategory = mData.getNameFolder();
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public PhotoFrames getItem(int position) {
        // Every position returns the whole category, not a single frame.
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.item_sticker_photo, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.imgPhotoFrame = view.findViewById(R.id.image_sticker);
            resizeImage(holder.imgPhotoFrame);
            view.setTag(holder);
        }
        // Frames are numbered from 1, so position 0 requests thumbnail 1 of the current folder.
        String url = String.format(Locale.getDefault(),
                AppConst.URL_PHOTO_FRAME_THUMB, mCategory, position + 1);
        final ViewHolder holder = (ViewHolder) view.getTag();
        if (AppConst.COLOR_ITEMS != null) {
            String color;
            // Even positions take the first color and odd positions the second, striping the grid;
            // COLOR_ITEMS therefore needs at least two parseable entries.
            if (position % 2 == 0) {
                color = AppConst.COLOR_ITEMS[0];
            } else {
                color = AppConst.COLOR_ITEMS[1];
            }
            holder.imgPhotoFrame.setBackgroundColor(Color.parseColor(color));
        }
        ExtraUtils.displayImage(mContext, holder.imgPhotoFrame, url, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                holder.imgPhotoFrame.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {

            }
        });
        return view;
    }

    private void resizeImage(ImageView img) {
        final int PADDING = (int) ExtraUtils.convertDpToPixel(4, mContext);
        img.setPadding(PADDING, PADDING, PADDING, PADDING);
        // If 4 dp comes to 12 px, a 1080 px wide screen gives 1080 / 3 - 48 = 312 px of height,
        // padding included.
        img.getLayoutParams().height = (ExtraUtils.getDisplayInfo(mContext).widthPixels / 3) - (PADDING * 4);
    }

    private static class ViewHolder {
        private ImageView imgPhotoFrame;
    }
}
