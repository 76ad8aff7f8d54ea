/*
 * Shows a two-page pager of photo frames: page 0 lists frame categories, page 1 lists the frames
 * of the picked category, and picking a frame downloads its image, saves it as a PNG and returns
 * the file path to the caller. Category data comes from the network service or from a JSON string
 * cached in shared preferences, and arrData must be filled before setFramesAdapter builds the
 * pages. The fragments report clicks through onPassDataToActivity and read the chosen category
 * back through getDataFromActivity, so mPhotoCategorySelected is state shared between the two
 * pages. Saving needs write-storage permission; when it is missing, the save resumes from
 * onRequestPermissionsResult using the stored frame and position.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.AppUtils;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.custom.NonSwipeableViewPager;
import com.selravik.butterfly.photo.frame.frame.ui.fragment.FrameCategoryFragment;
import com.selravik.butterfly.photo.frame.frame.ui.fragment.ListFrameFragment;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.Redirect;
import com.selravik.butterfly.photo.frame.frame.ui.model.Data;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {
    
    /**
     * Pager page count: index 0 is the category list, index 1 the frame list of the selected
     * category.
     */
    private static final int MAX_PAGE = 2;
    
    private static final String TAG = "PhotoFrameActivity";
    
    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;
    
    @Bind(R.id.view_shadow_top_common)
    View viewShadow;
    
    @Bind(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;
    
    /**
     * Set by a category click on page 0; it drives page 1's title, is handed to page 1 through
     * getDataFromActivity and goes into the result intent. Null until the first category click.
     */
    private PhotoFrames mPhotoCategorySelected;
    
    /**
     * Categories from the server or the cache; page 0 is built from this list, so the pager only
     * gets an adapter when it is non-null and non-empty.
     */
    private List<PhotoFrames> arrData;
    
    /**
     * Matched in onRequestPermissionsResult to resume a frame save that was waiting on the
     * permission dialog.
     */
    private static final int REQUEST_WRITE_STORAGE = 1212;
    
    /**
     * Frame and position kept from the click so the save can be retried after the permission
     * result arrives.
     */
    private PhotoFrames mPhotoFrameSelected;
    
    private int mPhotoFramePosition;
    
    /**
     * Last JSON read from preferences; an empty string means nothing is cached.
     */
    private String mJsonCached;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        // Binding must happen before any bound view is used below, starting with textTitle in
        // setPageTitle.
        ButterKnife.bind(this);
        setPageTitle(getString(R.string.text_title_photo_frames));
        // Routing the back icon through onBackPressed gives it the same rule: return to page 0
        // first, finish only from page 0.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                // if is list category
                if (position == 0) {
                    setPageTitle(getString(R.string.text_title_photo_frames));
                    // else list frame
                } else if (mPhotoCategorySelected != null) {
                    // The English name is used only when the upper-cased locale equals "EN", e.g.
                    // "en" gives getNameEn and "vi" gives getNameVi. With no category selected yet
                    // the title is left as it was.
                    setPageTitle(AppUtils.getCurrentLocale().toUpperCase().equals("EN")
                            ? mPhotoCategorySelected.getNameEn() : mPhotoCategorySelected.getNameVi());
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
        
        //CHECK CACHE
        CacheCounter.getInstance().countOpenApp(AppConst.SHARE_PREFS_CACHE_FRAMES_COUNTER, AppConst.RELOAD_FRAMES_TIME_POINT);
        // The network is used only when the counter says a reload is due and a connection exists;
        // otherwise the cache is tried, and loadDataFromCache itself falls back to the network
        // when the cache is empty.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
        
    }
    
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString(AppConst.SHARE_PREFS_CACHE_FRAMES, "");
        
        // -- WITHOUT CACHE  RELOAD FROM SERVER
        if (TextUtils.isEmpty(mJsonCached)) {
            // With neither cache nor connection there is nothing to show, so the activity shows a
            // message and closes.
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {  // -- EXIST CACHE ---
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            // Parses the same shape that getListCategoryFrames stores under SHARE_PREFS_CACHE_FRAMES.
            Data data = new Gson().fromJson(mJsonCached, Data.class);
            // If the cached list is null or empty, setFramesAdapter leaves the pager without an
            // adapter.
            arrData = data.getListPhotoFrames();
            setFramesAdapter();
        }
    }
    
    private void setPageTitle(String title) {
        textTitle.setText(title);
    }
    
    @Override
    public void onBackPressed() {
        // Back from the frame page returns to the category page; only from page 0 does the
        // activity finish with RESULT_CANCELED.
        if (mViewPager.getCurrentItem() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void cacheFramesData(String json){
        SharePrefUtils.putString(AppConst.SHARE_PREFS_CACHE_FRAMES, json);
    }
    
    private void getListCategoryFrames() {
        L.d(TAG, "getListCategoryFrames STARTING...");
        UtilLib.getInstance().showLoading(this);
        // The locale is sent lower-cased, e.g. "EN" becomes "en".
        getAppService().getListPhotoFrames(AppUtils.getCurrentLocale().toLowerCase())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        // The loading dialog is hidden first in both callbacks so it is not left
                        // showing when the activity finishes.
                        UtilLib.getInstance().hideLoading();
                        Data data = response.getData();
                        arrData = data.getListPhotoFrames();
                        L.e("getListCategoryFrames arrData = " + arrData.toString());
                        Gson gson = new Gson();
                        // The whole Data object is written back as JSON, so the cache holds the
                        // same shape that the cache readers parse with Data.class.
                        String json = gson.toJson(data);
                        cacheFramesData(json);
                        setFramesAdapter();
    
                    }
    
                    @Override
                    public void onFailed(NetworkError error) {
                        L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
                        UtilLib.getInstance().hideLoading();

                        // --GET DATA FROM CACHED---
                        mJsonCached = SharePrefUtils.getString(AppConst.SHARE_PREFS_CACHE_FRAMES, "");
                        if (!TextUtils.isEmpty(mJsonCached)) {
                            L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                            Data data = new Gson().fromJson(mJsonCached, Data.class);
                            arrData = data.getListPhotoFrames();
                            setFramesAdapter();
                        } else {
                            T.show(R.string.message_not_connect_network);
                            finish();
                        }
                    }
                });
    }
    
    private void setFramesAdapter() {
        // Both pages are built from arrData by the adapter, so it is attached only once data
        // exists.
        if (arrData != null && !arrData.isEmpty()) {
            FragmentPagerAdapter adapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(adapter);
        }
    }
    
    private void nextToListFrame() {
        // Moving to page 1 fires onPageSelected, which reads mPhotoCategorySelected for the title,
        // so that field must be assigned before this call, as onPassDataToActivity does.
        mViewPager.setCurrentItem(1);
    }
    
    private void finishActivityAndReturn(String path, PhotoFrames typeFrame) {
        // The result carries the saved file path and the selected category under the AppConst
        // keys, with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, path);
        intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, mPhotoCategorySelected);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int position) {
        // The target folder is created before downloading so the PNG write has a directory to land
        // in.
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_FRAMES);
        UtilLib.getInstance().showLoading(this, getString(R.string.message_download_in_app), null);
        // Both the URL and the save path fill their placeholders with the frame's folder name and
        // the clicked position, e.g. position 3 puts 3 into each, so a download and its saved file
        // share the same folder and index.
        String urlImage = String.format(Locale.getDefault(),
                AppConst.URL_PHOTO_FRAME_IMAGE,
                itemToSave.getNameFolder(), position);
        Glide.with(PhotoFrameActivity.this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();
                        String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH,
                                itemToSave.getNameFolder(), position);
                        // Only a successful PNG write finishes the activity; a failed write, like
                        // a failed load, keeps the user on the page with an error toast.
                        if (ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
                            finishActivityAndReturn(targetPath, itemToSave);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }
                    
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.error_save_image);
                    }
                    
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Loading is also hidden when Glide clears the target, so the dialog
                        // cannot stay up after the request is dropped.
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }
    
    @Override
    public void onPassDataToActivity(Redirect redirect, Object data, int position) {
        // Data that is not a PhotoFrames, and any redirect other than these two cases, is ignored.
        if (data instanceof PhotoFrames) {
            switch (redirect) {
                case FRAME_CATEGORY_CLICK:
                    mPhotoCategorySelected = (PhotoFrames) data;
                    nextToListFrame();
                    break;
                
                case PHOTO_FRAME_ITEM_CLICK:
                    mPhotoFrameSelected = (PhotoFrames) data;
                    mPhotoFrameSelected.setPositionClick(position);
                    // The position is kept in a field as well as on the object so
                    // onRequestPermissionsResult can repeat the save with the same arguments.
                    mPhotoFramePosition = position;
                    // --- CHECK PERMISSION ---
                    if (isPermissionAllow(REQUEST_WRITE_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                    }
                    break;
            }
        }
    }
    
    @Override
    public Object getDataFromActivity() {
        // Null until a category has been clicked.
        return mPhotoCategorySelected;
    }
    
    /**
     * Returns true if the permission is granted, otherwise requests it and returns false.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
            return false;
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // The current permission state is checked rather than grantResults. If granted, the
            // pending save runs with the stored frame and position.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // When no rationale should be shown after a denial, as after the user chose not to
                // be asked again, the request dialog is not offered again and the user is directed
                // to the app settings instead.
                openAppSettings();
            } else { // -- SHOW DIALOG INFORM WHY GET PERMISSION
                showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
            }
        }
    }
    
    private void showDenyDialog(final String permission, final int requestCode) {
        // The dialog's click handler re-requests the same permission with the same code, so the
        // answer comes back through onRequestPermissionsResult again.
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
            }
        }, null);
    }
    
    
    private void openAppSettings() {
        // The click handler opens the system settings screen for this app's package so the
        // permission can be granted there.
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
            }
        }, null);
    }
    
    
    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {
        
        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the category list built from the current arrData; the other position
            // gets a frame list that receives only this activity as its communicator, not the
            // category.
            return position == 0 ? FrameCategoryFragment.newInstance(arrData, PhotoFrameActivity.this)
                    : ListFrameFragment.newInstance(PhotoFrameActivity.this);
        }
        
        @Override
        public int getCount() {
            // Always 2, so getItem is only asked for positions 0 and 1.
            return MAX_PAGE;
        }
    }
}
