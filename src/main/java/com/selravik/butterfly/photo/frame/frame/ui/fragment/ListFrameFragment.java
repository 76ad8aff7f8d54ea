/*
 * Shows the frames of one category in a grid and reports a tapped frame to the host activity. The
 * category is not passed in at creation. Each time the fragment becomes visible, it asks the host
 * for its current data and refills the grid only when the folder name has changed. A native ad is
 * loaded into a separate slot once the view exists: Facebook is tried first, and AdMob is used on
 * error or when Facebook is off.
 */
package com.selravik.butterfly.photo.frame.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.activity.ManagerAds;
import com.selravik.butterfly.photo.frame.frame.ui.adapter.ListPhotoFramesAdapter;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.Redirect;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import mylibsutil.util.L;

public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListFrameFragment";
    /**
     * Set by the generated binder in onCreateView.
     */
    @Bind(R.id.grid_photo_Frames)
    GridView mGridFrames;
    @Bind(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdmob;
    /**
     * Created on the first fill and reused afterwards, so later categories swap data instead of
     * replacing the adapter.
     */
    private ListPhotoFramesAdapter mAdapter;


    /**
     * Our activity reference
     */
    private ICommunicateActivity mListener;
    /**
     * Starts empty, so the first visible call always fills the grid.
     */
    private String mCurrentCategory = "";

    public static ListFrameFragment newInstance(ICommunicateActivity listener) {
        ListFrameFragment instance = new ListFrameFragment();
        instance.mListener = listener;
        return instance;
    }

    /**
     * The host is the listener, so a fragment the system recreates gets it again here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (ICommunicateActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);

        // Only becoming visible triggers a fetch; becoming hidden only logs.
        if (isVisibleToUser) {
            Object data = mListener.getDataFromActivity();
            // Anything from the host other than a PhotoFrames is ignored, and the grid stays as it
            // was.
            if (data != null && data instanceof PhotoFrames) {
                PhotoFrames photoFrame = (PhotoFrames) data;

                // -- first check current category is empty or not
                String newFolder = photoFrame.getNameFolder();
                // Net rule: refill unless the stored name is non-empty and equal to the new one.
                // For example, stored "A" and new "A" returns at once, while stored "A" and new
                // "B" refills. An empty or null folder name never matches, so it refills every
                // time.
                if (!TextUtils.isEmpty(mCurrentCategory)) {
                    if (mCurrentCategory.equals(newFolder)) {
                        return;
                    } else {
                        mCurrentCategory = newFolder;
                        fillGridViewFrames(photoFrame);
                    }
                } else {
                    mCurrentCategory = newFolder;
                    fillGridViewFrames(photoFrame);
                }
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_frames, container, false);

        ButterKnife.bind(this, mRootView);
        mGridFrames.setOnItemClickListener(this);
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so a recreated view requests a new ad.
        addAdsNative();
    }

    private void addAdsNative() {
        boolean isAdmob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        if (isFacebook) {
            // A new NativeAd is made on each call; the final local is captured so onAdLoaded
            // renders this same ad.
            final NativeAd nativeAd = new NativeAd(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID");
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A Facebook error falls back to an AdMob ad in the same slot.
                    addNativeAdMob();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    View view = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_100);
                    mLayoutAdmob.addView(view);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } else if (isAdmob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(), "YOUR_ADMOB_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAdmob);
        customNativeExpressAdView.loadAds();
    }

    private void fillGridViewFrames(PhotoFrames data) {
        // A null category leaves the grid untouched.
        if (data != null) {
            if (mAdapter == null) {
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(data);
                mGridFrames.setAdapter(mAdapter);
            } else {
                // On a category switch the grid scrolls to the top before the data swap, so the
                // new category does not open at the old scroll offset.
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) parent.getAdapter();

        if (mListener != null) {
            // The position sent is shifted by one, so the first cell (position 0) reaches the host
            // as 1 and the third (position 2) as 3.
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
        }
    }
}
