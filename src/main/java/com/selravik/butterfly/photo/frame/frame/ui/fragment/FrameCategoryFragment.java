/*
 * Shows a list of frame categories and reports a tapped category to the host activity. When the
 * list is null or empty, it hides the list and fills an ad slot instead. newInstance puts the data
 * into the arguments, onAttach reads them back and takes the host as listener, and onViewCreated
 * chooses list or ad once the bound views exist. When Facebook is enabled its ad is tried first,
 * with AdMob as the fallback on error.
 */
package com.selravik.butterfly.photo.frame.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.activity.ManagerAds;
import com.selravik.butterfly.photo.frame.frame.ui.adapter.FrameCategoryAdapter;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.Redirect;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.io.Serializable;
import java.util.List;

public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Set by the generated binder during onCreateView and null before then; package-private so the
     * binder can assign them.
     */
    @Bind(R.id.layout_ads_category_empty)
    LinearLayout  layoutAds;
    @Bind(R.id.list_frame_category)
    ListView mListCate;
    private List<PhotoFrames> arrData;

    private ICommunicateActivity mListener;

    /**
     * Data go in the arguments and the listener is the host, so a fragment the system recreates
     * gets both again.
     */
    public static FrameCategoryFragment newInstance(List<PhotoFrames> arrData, ICommunicateActivity listener) {
        FrameCategoryFragment instance = new FrameCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) arrData);
        instance.setArguments(args);
        instance.mListener = listener;
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the listener set in newInstance with the host, so the host must implement
        // ICommunicateActivity or this cast throws ClassCastException.
        mListener = (ICommunicateActivity) context;
        // Read at attach time, so arrData is ready before onViewCreated decides between list and
        // ad.
        arrData = (List<PhotoFrames>) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_frame_category, container, false);
        ButterKnife.bind(this, mRoot);
        mListCate.setOnItemClickListener(this);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Exactly one of the two ends up visible: one or more items shows the list, and null or
        // zero items shows the ad slot.
        if(arrData != null && arrData.size()>0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        }else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            addAdsNative();
        }
    }
    private void addAdsNative() {
        boolean isAdmob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        // Facebook wins when both flags are set; when neither is set, the ad slot is shown but
        // nothing is loaded into it.
        if (isFacebook) {
            // The listener is put on the shared FacebookAds instance before initNativeAd starts
            // the load, so the load callbacks reach this fragment.
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdLoaded() {
                    View view = FacebookAds.getInstance().getRenderNativeAd(getActivity(), NativeAdView.Type.HEIGHT_100);
                    layoutAds.addView(view);
                }

                @Override
                public void onError() {
                    // A failed Facebook load falls back to an AdMob ad in the same slot.
                    addNativeAdMob();
                }

                @Override
                public void onAdClicked() {

                }
            });
            FacebookAds.getInstance().initNativeAd(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID");
        } else if(isAdmob) {
            addNativeAdMob();
        }
    }
    private void addNativeAdMob() {
        // The AdMob view gets layoutAds as its container and a full-width size 100 dp high.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(), "YOUR_ADMOB_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), layoutAds);
        customNativeExpressAdView.loadAds();
    }

    private void fillListCategory() {
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(getActivity(), arrData);
        mListCate.setAdapter(adapter);
        mListCate.setVisibility(View.VISIBLE);
    }


    /**
     * The ads singleton keeps its listener, which holds this fragment's views: it is cleared here
     * and set again when the view is made anew.
     */
    @Override
    public void onDestroyView() {
        FacebookAds.getInstance().setMyNativeAdAdListener(null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) parent.getAdapter();

        // position is the 0-based row index and is passed on unchanged, so the first category
        // reaches the host as 0; a null item or a missing listener skips the call.
        PhotoFrames mData = adapter.getItem(position);

        if(mData != null && mListener != null) {
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, mData, position);
        }
    }
}
