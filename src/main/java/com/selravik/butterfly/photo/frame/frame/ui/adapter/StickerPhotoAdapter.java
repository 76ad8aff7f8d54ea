/*
 * Displays the stickers of one category as grid cells, formatting each image URL from the category
 * folder and the cell's 1-based index. The count and folder are read from the ListSticker once in
 * the constructor, so a different sticker set needs a new adapter. Cells are inflated once with
 * padding and a width-based height, striped with AppConst.COLOR_ITEMS, and faded in when their
 * image arrives.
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
import com.selravik.butterfly.photo.frame.frame.ui.model.ListSticker;

import java.util.Locale;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class StickerPhotoAdapter extends BaseAdapter {

    private static final String TAG = StickerPhotoAdapter.class.getSimpleName();
    private Activity context;
    private ListSticker mData = null;
    private LayoutInflater inflater;
    private int mSizeData = 0;
    private String mCategory;

    public StickerPhotoAdapter(Activity context, ListSticker listSticker) {
        this.context = context;
        this.mData = listSticker;
        this.inflater = LayoutInflater.from(context);
        // URLs are generated for indices 1 through this total, so it defines which sticker images
        // are requested.
        this.mSizeData = mData.getTotalImage();
        this.mCategory = mData.getFolder();
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public ListSticker getItem(int position) {
        // Each position returns the same ListSticker.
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
            holder.imgSticker = view.findViewById(R.id.image_sticker);
            resizeImage(holder.imgSticker);
            view.setTag(holder);
        }
        // Position 0 maps to sticker 1. The format call fills in the folder first and the number
        // second.
        String url = String.format(Locale.getDefault(),
                AppConst.URL_IMAGE_STICKER, mCategory, position + 1);
        L.d(TAG, "STICKERS_URL: " + url);
        final ViewHolder holder = (ViewHolder) view.getTag();
        // When COLOR_ITEMS is null no background is set here, and the cell keeps whatever the
        // layout or an earlier bind gave it.
        if (AppConst.COLOR_ITEMS != null) {
            String color;
            if (position % 2 == 0) {
                color = AppConst.COLOR_ITEMS[0];
            } else {
                color = AppConst.COLOR_ITEMS[1];
            }
            holder.imgSticker.setBackgroundColor(Color.parseColor(color));
        }
        ExtraUtils.displayImage(context, holder.imgSticker, url, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                holder.imgSticker.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {

            }
        });
        return view;
    }

    private void resizeImage(ImageView img) {
        final int PADDING = (int) ExtraUtils.convertDpToPixel(4, context);
        img.setPadding(PADDING, PADDING, PADDING, PADDING);
        // If 4 dp comes to 8 px, a 720 px wide screen gives 720 / 3 - 32 = 208 px of height,
        // padding included.
        img.getLayoutParams().height = (ExtraUtils.getDisplayInfo(context).widthPixels / 3) - (PADDING * 4);
    }

    private static class ViewHolder {
        private ImageView imgSticker;
    }

}
