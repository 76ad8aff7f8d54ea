/*
 * Lists frame categories, each row showing a cover image sized from the screen height and a name
 * chosen by the current locale. When there are more than two categories, the row at position 1
 * also hosts one native ad view. That view is created once, kept in adView, and moved into
 * whichever recycled row is bound at that position. ManagerAds decides whether the ad comes from
 * Facebook or AdMob, and AdMob is used when the Facebook load fails.
 */
package com.selravik.butterfly.photo.frame.frame.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.AppUtils;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.activity.ManagerAds;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class FrameCategoryAdapter extends BaseAdapter {

    private static final String TAG = FrameCategoryAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Fixed at construction, unlike getCount, which reads the list's current size.
     */
    private int sizeData;
    private List<PhotoFrames> arrData;
    /**
     * Shared by every bind of position 1. A view can have only one parent, so each use detaches it
     * from its previous row first.
     */
    private View adView;
    /** True from the Facebook request on, so rebinding the ad row starts no second load. */
    private boolean isLoadingAd = false;

    public FrameCategoryAdapter(Context context, List<PhotoFrames> data) {
        this.mContext = context;
        this.arrData = data;
        this.sizeData = arrData.size();
    }

    @Override
    public int getCount() {
        return arrData.size();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return arrData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Heights are set only when a row is first inflated, and reused rows keep them. The casts
        // to Activity here and below require an Activity context.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_frame_category, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.imageCover = view.findViewById(R.id.image_frame_cover);
            // Scales a design height by the ratio of the device height to a reference height.
            // Multiplying before dividing keeps integer precision, so a screen twice the reference
            // height gets a cover twice as tall.
            int heightCover = ((ExtraUtils.getDisplayInfo((Activity) mContext).heightPixels * AppConst.FRAME_COVER_HEIGHT) / AppConst.SCREEN_ORIGIN_HEIGHT);
            holder.imageCover.getLayoutParams().height = heightCover;
            holder.tvCateName = view.findViewById(R.id.text_category_name);
            holder.layoutAds = view.findViewById(R.id.layout_ads_category);
            // The title strip takes a third of the cover height; for example, a 300 px cover gives
            // a 100 px strip.
            int heightLayoutTitle = heightCover / 3;
            holder.layoutTitle = view.findViewById(R.id.layout_title);
            holder.layoutTitle.getLayoutParams().height = heightLayoutTitle;
            view.setTag(holder);
        }

        final PhotoFrames item = arrData.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();

        // display categories cover
        String url = item.getUrlCover();
        L.e("url URL_TO_CATEGORY_COVER = " + url);
        displayFrame(url, holder.imageCover);
        // Only a locale that uppercases to "EN" shows the English name; every other locale shows
        // getNameVi.
        if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")){
            holder.tvCateName.setText(item.getNameEn());
        } else {
            holder.tvCateName.setText(item.getNameVi());
        }

        // With two or fewer categories no row shows an ad; otherwise only position 1 may.
        if (sizeData > 2) {
            if (position == 1) {
                if (UtilLib.getInstance().haveNetworkConnection(mContext)) {
                    if (ManagerAds.getInstance((Activity) mContext).isFacebook()) {
                        // On first use a Facebook native ad is loaded asynchronously. onAdLoaded
                        // binds the rows again, which puts the view in the row now at position 1,
                        // and a load error falls back to AdMob.
                        if (adView == null && !isLoadingAd) {
                            isLoadingAd = true;
                            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                                @Override
                                public void onAdLoaded() {
                                    adView = FacebookAds.getInstance().
                                            getRenderNativeAd((Activity) mContext, NativeAdView.Type.HEIGHT_120);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onError() {
                                    // The AdMob view is first added to the holder captured when
                                    // the request began. The rebind that follows takes the adView
                                    // != null branch, because isLoadingAd stays true, and moves
                                    // the view into the current position 1 row.
                                    addNativeAdMob(holder);
                                    notifyDataSetChanged();
                                }
                            });
                            FacebookAds.getInstance().initNativeAd((Activity) mContext, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
                        } else if (adView != null) {
                            L.d(TAG, "ADVIEW != null");
                            // Detaching first avoids the IllegalStateException that addView throws
                            // for a child that already has a parent.
                            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                            holder.layoutAds.addView(adView);
                        }
                    } else {
                        addNativeAdMob(holder);
                    }
                    // The container is shown whenever the device is online, even while the
                    // Facebook request is still pending and nothing has been added yet.
                    holder.layoutAds.setVisibility(View.VISIBLE);
                }
            } else {
                // Recycled views may still have the ad container open, so rows other than 1 hide
                // it explicitly.
                holder.layoutAds.setVisibility(View.GONE);
            }
        } else {
            holder.layoutAds.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * On the first call, creates the AdMob native view at full width and as tall as the ad
     * dimension resource, then attaches it to the given row. Later calls reparent the existing
     * view instead.
     */
    private void addNativeAdMob(ViewHolder holder) {
        if (adView == null) {
            int heightPxAds = (int) mContext.getResources().getDimension(R.dimen.height_layout_ads_native_activity_photo_frame);
            // AdSize takes dp, while getDimension returns pixels, hence the conversion.
            int heightDp = (int) ExtraUtils.convertPixelsToDp(heightPxAds, mContext);
            adView = AdmobAds.getInstance().getNativeExpressAdView((Activity) mContext, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, heightDp));
            holder.layoutAds.addView(adView);
            L.d(TAG, "ADVIEW IS NEW heightDp = " + heightDp);
        } else {
            L.d(TAG, "ADVIEW != null");
            ((ViewGroup) adView.getParent()).removeView(adView);
            holder.layoutAds.addView(adView);
        }
    }

    private void displayFrame(String url, ImageView target) {
        ExtraUtils.displayImage(mContext, target, url);
    }

    /**
     * Caches row subviews in the view's tag so rebinding skips findViewById.
     */
    private static class ViewHolder {
        private ImageView imageCover;
        private TextView tvCateName;
        private LinearLayout layoutAds;
        private LinearLayout layoutTitle;
    }
}
