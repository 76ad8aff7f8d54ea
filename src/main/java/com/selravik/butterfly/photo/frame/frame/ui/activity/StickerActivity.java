/*
 * Shows sticker categories as swipeable pages with an icon tab strip. When a sticker is picked, it
 * downloads the sticker's image, saves it as a PNG and returns the saved path to the caller. The
 * category list comes either from the network, whose reply is stored as JSON in shared
 * preferences, or from that stored JSON. Both routes end in setStickerAdapter, which may move one
 * category to the front and then builds the pager and tab icons from arrStickers. The pager
 * adapter, the title updates and the icon list all read the shared arrStickers list by index, so
 * they agree only while it keeps that order. A pick is kept in mStickerDataSelected across the
 * write-storage permission request, and the save runs either at once or from the permission
 * result.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.AppUtils;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.custom.TabIconIndicator;
import com.selravik.butterfly.photo.frame.frame.ui.fragment.ListStickerFragment;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.butterfly.photo.frame.frame.ui.model.Data;
import com.selravik.butterfly.photo.frame.frame.ui.model.ListSticker;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class StickerActivity extends BaseActivity implements OnStickerClickListener {

    private static final String TAG = "StickerActivity";

    /**
     * Reference screen height in pixels; resizeLayout scales the tab height against it.
     */
    public static final int ORIGIN_HEIGHT_SCREEN = 1920;

    @Bind(R.id.root_title_bar)
    RelativeLayout rootHeader;
    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;

    private TabIconIndicator mTabPageIndicator;

    private ViewPager mViewPager;

    private List<ListSticker> arrStickers;

    /**
     * Selection kept while the storage permission is requested, so the permission result can still
     * save it.
     */
    private StickerClick mStickerDataSelected;

    private String mJsonCached;

    /**
     * Set only by a successful network fetch; cache loads fill arrStickers without it.
     */
    private Data mData;

    /**
     * Read from the starting intent; when true, changeIndexForTab moves the category whose folder
     * matches AppConst.FIRST_TAB_STICKER_NAME to the first tab.
     */
    private boolean mIsSortTab = false;

    LinearLayout layoutAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        ButterKnife.bind(this);
        // getExtras is used directly, so the starting intent is expected to carry extras.
        mIsSortTab = getIntent().getExtras().getBoolean(AppConst.BUNDLE_KEY_IS_SORT_TAB, false);

        mViewPager = findViewById(R.id.pager_sticker);
        mTabPageIndicator = findViewById(R.id.indicator_sticker);

        // Keeps up to three pages on each side of the current one alive, so nearby category
        // fragments are not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must run after the indicator is looked up, since it writes to its layout params.
        resizeLayout();

        CacheCounter.getInstance().countOpenApp(AppConst.SHARE_PREFS_CACHE_STICKER_COUNTER, AppConst.RELOAD_STICKER_TIME_POINT);
        // Only when a reload is due and there is a connection is the list fetched again; every
        // other case tries the stored JSON first.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListStickers();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                // Back reports RESULT_CANCELED, so the caller can tell it apart from a saved
                // sticker, which returns RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        layoutAds = findViewById(R.id.layoutAds);
        // Runs after layoutAds is assigned, since both ad paths add their views into it.
        addAdsNative();
    }

    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(this).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(this).isFacebook();

        // Facebook takes precedence when both networks are enabled; if its native ad fails,
        // onError falls back to AdMob, and with neither enabled no ad is shown.
        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    // The rendered ad is added only once loading succeeds, so layoutAds stays
                    // empty until then.
                    View nativeView = FacebookAds.getInstance().getRenderNativeAd(StickerActivity.this, NativeAdView.Type.HEIGHT_100);
                    layoutAds.addView(nativeView);
                }

                @Override
                public void onError() {
                    addNativeAdMob();
                }
            });
            FacebookAds.getInstance().initNativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // Requests a full-width native ad 100 dp tall, shown inside layoutAds.
        CustomNativeExpressAdView adView = new CustomNativeExpressAdView(this, "YOUR_ADMOB_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), layoutAds);
        adView.loadAds();
    }

    private void loadDataFromCache() {
        // The empty default makes a missing cache and a stored empty string take the same branch.
        mJsonCached = SharePrefUtils.getString(AppConst.SHARE_PREFS_CACHE_STICKER, "");

        if (TextUtils.isEmpty(mJsonCached)) {
            // With no cache the network is the only source; without a connection nothing can be
            // shown, so the screen closes.
            if (UtilLib.getInstance().haveNetworkConnection(StickerActivity.this)) {
                getListStickers();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [STICKERS] FROM CACHED");
            // The stored JSON is the Gson form of a whole Data object written by getListStickers,
            // so it is parsed back into that type.
            Data data = new Gson().fromJson(mJsonCached, Data.class);
            arrStickers = data.getListCateSticker();
            setStickerAdapter();
        }
    }

    private void setPageTitle(int position) {
        // Guards against calls before any list has loaded; position is expected to lie within the
        // list, as pager positions do.
        if (arrStickers != null && !arrStickers.isEmpty()) {
            textTitle.setText(arrStickers.get(position).getName());
        }
    }

    private void resizeLayout() {
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo(this);
        int screenHeight = metrics.heightPixels;
        // Multiplies before dividing so integer math keeps precision: a 1280-pixel-tall screen
        // gives 1280 * 210 / 1920 = 140 pixels.
        int heightTabSticker = screenHeight * 210 / ORIGIN_HEIGHT_SCREEN;

        mTabPageIndicator.getLayoutParams().height = heightTabSticker;
        mTabPageIndicator.setLayoutHeight(heightTabSticker);
    }

    private void setStickerAdapter() {
        // Reordering comes first so the title, pages and tab icons below all see the same order.
        arrStickers = changeIndexForTab();

        if (arrStickers != null && !arrStickers.isEmpty()) {
            // Sets the title for the page shown first; later titles come from onPageSelected.
            setPageTitle(0);

            // Built only for a non-empty list, so an empty result leaves the pager without an
            // adapter.
            FragmentPagerAdapter adapter = new ListStickerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(adapter);

            mTabPageIndicator.setFolderIcon(getStickerTabIcon());
            mTabPageIndicator.setViewPager(mViewPager);
            mTabPageIndicator.setVisibility(View.VISIBLE);
        }
    }

    private List<ListSticker> changeIndexForTab() {
        // Returns the list unchanged when it is empty or sorting was not asked for.
        if (arrStickers == null || arrStickers.isEmpty() || !mIsSortTab) {
            return arrStickers;
        }

        // Moves only the first case-insensitive match to index 0 and keeps the rest in order:
        // folders [a, b, X] with X matching become [X, a, b]. The break right after the move stops
        // the loop before the shifted indexes are read.
        for (int i = 0, count = arrStickers.size(); i < count; i++) {
            ListSticker ls = arrStickers.get(i);
            if (ls.getFolder().equalsIgnoreCase(AppConst.FIRST_TAB_STICKER_NAME)) {
                arrStickers.remove(i);
                arrStickers.add(0, ls);
                break;
            }
        }

        return arrStickers;
    }

    /**
     * Collects one icon per category in list order, so icon i belongs to page i; arrStickers must
     * be non-null, which setStickerAdapter checks first.
     */
    private String[] getStickerTabIcon() {
        ArrayList<String> folderIcon = new ArrayList<>();

        for (ListSticker item : arrStickers) {
            folderIcon.add(item.getIcon());
        }

        String[] arrIcon = new String[folderIcon.size()];
        arrIcon = folderIcon.toArray(arrIcon);

        return arrIcon;
    }

    /**
     * Request code that matches the permission reply in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 1111;

    @Override
    public void onStickerClick(Object data, int position) {
        // Only ListSticker picks are acted on. The position is stored plus one, so the first
        // sticker becomes 1, and that number fills the second slot of both the download URL and
        // the save path formats.
        if (data instanceof ListSticker) {
            // Check permission write storage
            mStickerDataSelected = new StickerClick(position + 1, (ListSticker) data);

            // When the permission is missing, a request is made instead and the save resumes from
            // onRequestPermissionsResult.
            if (this.isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveStickerToLocal();
            }
        }
    }

    private void saveStickerToLocal() {
        // The target folder is created before the download so the later PNG write has a directory
        // to go into.
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_STICKER);

        // The loading dialog is hidden in each of the three callbacks below, so it closes on
        // success, failure or a cleared request.
        UtilLib.getInstance().showLoading(this, getString(R.string.message_download_in_app), null);
        String urlImage = String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER,
                mStickerDataSelected.getData().getFolder(), mStickerDataSelected.getPosition());
        // Glide.with(this) ties the request to this activity's lifecycle; the image is decoded as
        // a Bitmap and handed to the SimpleTarget.
        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();

                        String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_STICKER_PATH,
                                mStickerDataSelected.getData().getFolder(), mStickerDataSelected.getPosition());
                        // Returns to the caller only when the PNG was written; otherwise the
                        // screen stays open for another pick.
                        if (ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
                            finishActivityAndReturn(targetPath);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.message_not_connect_network);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    /**
     * Hands the saved file path back under BUNDLE_KEY_STICKER_PATH with RESULT_OK and closes.
     */
    private void finishActivityAndReturn(String url) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(AppConst.BUNDLE_KEY_STICKER_PATH, url);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void cacheData(String json) {
        SharePrefUtils.putString(AppConst.SHARE_PREFS_CACHE_STICKER, json);
    }

    private void getListStickers() {
        L.d(TAG, "LIST STICKERS SIZE: STARTING.... ");
        UtilLib.getInstance().showLoading(StickerActivity.this);
        // The request carries the lower-cased current locale, so the list is fetched for the
        // current language.
        getAppService().getListSticker(AppUtils.getCurrentLocale().toLowerCase()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                UtilLib.getInstance().hideLoading();
                mData = response.getData();
                arrStickers = mData.getListCateSticker();

                // The response data is serialized back to JSON and stored, so a later cache load
                // parses exactly this Data shape.
                Gson gson = new Gson();
                String json = gson.toJson(mData);

                cacheData(json);
                setStickerAdapter();
            }

            @Override
            public void onFailed(NetworkError error) {
                UtilLib.getInstance().hideLoading();
                L.d(TAG, "LIST STICKERS FAILED: " + error.getMessage());

                // On failure the stored copy is the fallback; with none, a no-network message is
                // shown and the screen closes.
                mJsonCached = SharePrefUtils.getString(AppConst.SHARE_PREFS_CACHE_STICKER, "");
                if (!TextUtils.isEmpty(mJsonCached)) {
                    L.d(TAG, "LOAD STICKERS FROM CACHED");
                    Data data = new Gson().fromJson(mJsonCached, Data.class);
                    arrStickers = data.getListCateSticker();
                    setStickerAdapter();

                } else {
                    T.show(R.string.message_not_connect_network);
                    finish();
                }
            }
        });
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts a request and
     * returns false, leaving the rest to onRequestPermissionsResult.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        boolean flag = false;

        if (AppUtils.isPermissionAllow(this, permission)) {
            flag = true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
        }

        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_WRITE_STORAGE) {
            // Re-checks the actual permission state instead of reading grantResults.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveStickerToLocal();
            } else {
                // After a denial with no rationale to show, a new request would not prompt the
                // user, so a dialog leading to app settings appears; otherwise a dialog offers to
                // ask again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                }
            }
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming re-requests with the same code, so the reply returns through
                        // onRequestPermissionsResult.
                        AppUtils.requestPermission(StickerActivity.this, permission, requestCode);
                    }
                }, null);
    }

    private void openAppSettings() {
        AppUtils.showRememberDialog(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system settings page, where the permission can be
                        // granted by hand.
                        ExtraUtils.openAppSettings(StickerActivity.this, getPackageName());
                    }
                }, null);
    }

    private class ListStickerAdapter extends FragmentPagerAdapter {

        public ListStickerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Alternates page backgrounds: even positions get bg_sticker_common and odd ones
            // bg_sticker_common_1, so position 3 gets bg_sticker_common_1.
            int resColor = position % 2 == 0 ? R.color.bg_sticker_common : R.color.bg_sticker_common_1;

            return ListStickerFragment.newInstance(arrStickers.get(position), resColor);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrStickers.get(position).getName();
        }

        @Override
        public int getCount() {
            // Reads the live list, so the page count follows arrStickers.
            return arrStickers.size();
        }
    }

    /**
     * Pairs the one-based sticker number with its category so both survive the permission round
     * trip.
     */
    private class StickerClick {
        private int position;
        private ListSticker data;

        public StickerClick(int position, ListSticker data) {
            this.position = position;
            this.data = data;
        }

        public int getPosition() {
            return position;
        }

        public ListSticker getData() {
            return data;
        }
    }
}
