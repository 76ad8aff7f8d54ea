/*
 * Shows a list of local image files as thumbnails, loading each by its absolute path and fading it
 * in once the bitmap is ready. Row views are inflated once, cropped to fill, and given a height of
 * a quarter of the screen width. They are then reused through a holder stored in the view's tag.
 */
package com.selravik.butterfly.photo.frame.frame.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.butterfly.photo.frame.frame.R;

import java.io.File;
import java.util.List;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;

public class GalleryAdapter extends BaseAdapter {

    private static final String TAG = GalleryAdapter.class.getSimpleName();
    private Activity mContext;
    /**
     * Snapshot of the list size at construction, so items added to the list afterwards are not
     * counted.
     */
    private int mSizeData = 0;
    private List<File> data;
    private LayoutInflater inflater;

    public GalleryAdapter(Activity context, List<File> arrayData) {
        this.mContext = context;
        this.data = arrayData;
        this.mSizeData = data.size();
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public File getItem(int position) {
        return data.get(position);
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
            holder.imgPhoto = view.findViewById(R.id.image_sticker);
            // CENTER_CROP fills the fixed-height cell and trims the overflow, rather than
            // letterboxing photos whose aspect ratio differs from the cell.
            holder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            resizeImage(holder.imgPhoto);
            view.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();
        // The load is keyed by the file's absolute path. The fade-in runs only on success, and a
        // failed load runs no code here.
        ExtraUtils.displayImage(mContext, holder.imgPhoto, data.get(position).getAbsolutePath(), new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                holder.imgPhoto.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {

            }
        });

        return view;
    }

    private void resizeImage(ImageView img) {
        // On a 1080 px wide screen each thumbnail is 1080 / 4 = 270 px tall. Its width is left to
        // the layout.
        img.getLayoutParams().height = ExtraUtils.getDisplayInfo(mContext).widthPixels / 4;
    }

    private static class ViewHolder {
        private ImageView imgPhoto;
    }
}
