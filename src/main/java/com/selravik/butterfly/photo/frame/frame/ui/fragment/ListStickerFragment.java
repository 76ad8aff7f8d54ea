/*
 * Shows one sticker category in a grid on a per-category background and reports a tapped sticker
 * to the host activity. newInstance puts the category and background into the arguments, onCreate
 * reads them back, and onCreateView colors the root, binds the views and sets the adapter. The
 * host must implement OnStickerClickListener or attaching fails.
 */
package com.selravik.butterfly.photo.frame.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.selravik.butterfly.photo.frame.frame.ui.adapter.StickerPhotoAdapter;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.butterfly.photo.frame.frame.ui.model.ListSticker;

public class ListStickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private final static String TAG = "ListStickerFragment";
    /**
     * Set by the generated binder in onCreateView.
     */
    @Bind(R.id.grid_sticker)
    GridView mGridStickers;
    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAdmob;
    private ListSticker mListSticker;
    private OnStickerClickListener mListener;
    private View mRootView;
    /**
     * A resource id passed to setBackgroundResource, not a packed color value; it is also the
     * fallback when the arguments hold no color.
     */
    private int mBkgColor = R.color.bg_sticker_common;

    /**
     * Category and color go in the arguments, which the system hands again to a fragment it
     * recreates.
     */
    public static ListStickerFragment newInstance(ListSticker content, int color) {
        ListStickerFragment instance = new ListStickerFragment();
        Bundle args = new Bundle();
        args.putSerializable("content", content);
        args.putInt("color", color);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListSticker = (ListSticker) getArguments().getSerializable("content");
        // onCreate runs after onAttach and before onCreateView, so both values are in place before
        // the view is built.
        mBkgColor = getArguments().getInt("color", mBkgColor);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mListener = (OnStickerClickListener) context;
        } catch (ClassCastException ex) {
            // The cast failure is rethrown as a RuntimeException naming the required interface,
            // which stops the attach.
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        mRootView.setBackgroundResource(mBkgColor);
        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(AppConst.COLUMNS_GRID_STICKER);

        // The adapter is set during view creation, so a null mListSticker leaves the grid empty.
        fillGridViewStickers();

        return mRootView;
    }

    private void fillGridViewStickers() {
        if (mListSticker != null) {
            // A new adapter is built from the whole category each time the view is created.
            StickerPhotoAdapter adapter = new StickerPhotoAdapter(getActivity(), mListSticker);
            mGridStickers.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) parent.getAdapter();

        if (mListener != null) {
            // position is the raw 0-based cell index, so the first sticker is reported as 0.
            mListener.onStickerClick(adapter.getItem(position), position);
        }
    }
}
