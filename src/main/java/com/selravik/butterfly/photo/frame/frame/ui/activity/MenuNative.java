/*
 * Builds the Android-view main menu on top of MenuActivity: it looks up the menu views, sizes them
 * from the screen width, adds a native ad, and sends button taps to the activity's screens or to
 * store pages. handlerMenuNative is the entry point and must call findId before setOnClick,
 * because setOnClick registers listeners on the fields that findId fills. Every button is wired
 * through UtilLib's touch-scale helper with this object as the OnCustomClickListener, and that
 * callback forwards to the single onClick switch. The ad code tries Facebook first and falls back
 * to AdMob when Facebook reports an error.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.RequestCode;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener, OnCustomClickListener {
    private ImageView btnRate, btnMyAlbum, btnAdd, btnMore, iconPhotoFrames, iconPhotoCollage,
            iconTattoo, iconEditor;
    private LinearLayout btnPhotoFrames, layoutButton, layoutButton2, btnPhotoCollage, btnTattoo,
            btnEditor, layoutAdsNativeAdMob;
    private ImageView btnTriggerAds;
    private RelativeLayout mainViewLayoutMenu;
    private FrameLayout layoutPhotoMenu;
    /**
     * Assigned in findId and used as the context by every listener and ad callback, so nothing
     * here works before findId has run.
     */
    private MenuActivity menuActivity;

    /**
     * The new instance is not returned; callers only get the lookups, sizing, ad loading and
     * listener wiring it performs.
     */
    public static void handlerMenuNative(MenuActivity menuActivity) {
        MenuNative menuNative = new MenuNative();

        menuNative.findId(menuActivity);

        menuNative.setOnClick();
    }

    public void findId(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;

        mainViewLayoutMenu = menuActivity.findViewById(R.id.mainViewLayoutMenu);

        layoutPhotoMenu = menuActivity.findViewById(R.id.layoutPhotoMenu);
        layoutAdsNativeAdMob = menuActivity.findViewById(R.id.layoutAdsNativeAdMob);

        layoutButton = menuActivity.findViewById(R.id.layoutButton);
        layoutButton2 = menuActivity.findViewById(R.id.layoutButton2);

        btnRate = menuActivity.findViewById(R.id.btnRate);
        btnMyAlbum = menuActivity.findViewById(R.id.btnMyAlbum);
        btnAdd = menuActivity.findViewById(R.id.btnAdd);
        btnMore = menuActivity.findViewById(R.id.btnMore);
        iconPhotoFrames = menuActivity.findViewById(R.id.iconPhotoFrames);
        iconPhotoCollage = menuActivity.findViewById(R.id.iconPhotoCollage);
        iconTattoo = menuActivity.findViewById(R.id.iconTattoo);
        iconEditor = menuActivity.findViewById(R.id.iconEditor);

        DisplayMetrics metrics = ExtraUtils.getDisplayInfo(menuActivity);
        // One percent of the screen width, e.g. widthPixels 720 gives 7.2, so width below is (int)
        // 576.0 = 576.
        float percentWidth = metrics.widthPixels / 100.0f;

        int width = (int) (percentWidth * 80);
        layoutButton.getLayoutParams().width = width;
        layoutButton2.getLayoutParams().width = width;
        btnRate.getLayoutParams().width = width;

        btnPhotoFrames = menuActivity.findViewById(R.id.btnPhotoFrames);
        btnPhotoCollage = menuActivity.findViewById(R.id.btnPhotoCollage);
        btnTattoo = menuActivity.findViewById(R.id.btnTattoo);
        btnEditor = menuActivity.findViewById(R.id.btnEditor);

        // Each icon is a square 48% of the button row width, e.g. 576 / 100 * 48 = 276.48,
        // truncated to 276.
        int widthBtn = (int) (width / 100.0f * 48);
        iconPhotoFrames.getLayoutParams().width = widthBtn;
        iconPhotoFrames.getLayoutParams().height = widthBtn;

        iconPhotoCollage.getLayoutParams().width = widthBtn;
        iconPhotoCollage.getLayoutParams().height = widthBtn;

        iconTattoo.getLayoutParams().width = widthBtn;
        iconTattoo.getLayoutParams().height = widthBtn;

        iconEditor.getLayoutParams().width = widthBtn;
        iconEditor.getLayoutParams().height = widthBtn;

        // Integer math multiplies before dividing, e.g. 576 * 520 = 299520, then / 622 = 481, so
        // the rate button keeps that width-to-height ratio.
        int heightBtnRate = width * 520 / 622;
        btnRate.getLayoutParams().height = heightBtnRate;

        btnTriggerAds = menuActivity.findViewById(R.id.btnTriggerAds);
        // This button has its own anonymous listener rather than `this`, so it never reaches the
        // onClick switch and only toggles the slide menu.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnTriggerAds, new OnCustomClickListener(){

            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                menuActivity.toggleSlideMenu();
            }
        });
        // The same drawable is used as placeholder and GIF source, so the button shows the still
        // image until Glide has decoded the animation.
        Glide.with(menuActivity).load(R.drawable.trigger_ads).asGif().placeholder(R.drawable.trigger_ads).crossFade().into(btnTriggerAds);
        // add my native ads
        addAdsNative();
    }

    private void addAdsNative() {
        // Both flags are read, but Facebook wins when both are true; AdMob is loaded directly only
        // when Facebook is off.
        boolean isAdMob = ManagerAds.getInstance(menuActivity).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(menuActivity).isFacebook();

        // init facebook
        if (isFacebook) {

            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdLoaded() {
                    View adView = FacebookAds.getInstance().getRenderNativeAd(menuActivity, NativeAdView.Type.HEIGHT_300);
                    // The container is resized to 300dp only after a successful load, matching the
                    // HEIGHT_300 render type, so the menu keeps its original height while no ad is
                    // shown.
                    int heightLayoutAds = (int) ExtraUtils.convertDpToPixel(300.0f, menuActivity);
                    layoutPhotoMenu.getLayoutParams().height = heightLayoutAds;

                    layoutAdsNativeAdMob.addView(adView);
                }

                @Override
                public void onError() {
                    L.e("AdsFacebook", "addAdsNative MenuNative onError");
                    // A Facebook failure falls through to AdMob, so one ad network can still fill
                    // the slot when the other fails.
                    addNativeAdMob();
                }

                @Override
                public void onAdClicked() {

                }
            });

            // init nativeAd
            FacebookAds.getInstance().initNativeAd(menuActivity, "YOUR_FACEBOOK_PLACEMENT_ID");

        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {

        // The AdMob view is requested at full width and 250 high and is placed into
        // layoutAdsNativeAdMob by the custom view itself, since no addView happens here.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(menuActivity, "YOUR_ADMOB_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 250), layoutAdsNativeAdMob);
        customNativeExpressAdView.setMyNativeAdListener(new CustomNativeExpressAdView.MyNativeAdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                // The 250dp height matches the requested AdSize and is set only once the ad has
                // loaded; the other callbacks leave the layout untouched.
                int heightLayoutAds = (int) ExtraUtils.convertDpToPixel(250.0f, menuActivity);
                layoutPhotoMenu.getLayoutParams().height = heightLayoutAds;
            }
        });

        customNativeExpressAdView.loadAds();
    }

    /**
     * btnTriggerAds is absent here because findId already gave it its own listener.
     */
    private void setOnClick() {
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnPhotoFrames, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnPhotoCollage, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnRate, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnTattoo, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnEditor, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnMyAlbum, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnAdd, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnMore, this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id, so a view wired to this listener whose id has no case is silently
        // ignored.
        switch (view.getId()) {

            case R.id.btnPhotoFrames:
                // btnAdd below opens the same screen with the same request code, so both buttons
                // return through the same result path.
                Intent intent = new Intent(menuActivity, PhotoFrameActivity.class);
                menuActivity.startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);
                break;

            case R.id.btnPhotoCollage:
                menuActivity.nextPicListImageForPhotoCollage();
                break;

            case R.id.btnTattoo:
                // The flag true selects the tattoo variant of the editor flow; the 3D menu scene
                // passes false for the plain editor.
                menuActivity.nextPicImageForPhotoEditor(true);

                break;

            case R.id.btnEditor:
                // go to market app
                UtilLib.getInstance().showDetailApp(menuActivity, AppConst.PHOTO_EDITOR);
                break;

            case R.id.btnRate:
                // go to market rate app
                UtilLib.getInstance().showDetailApp(menuActivity, menuActivity.getPackageName());
                break;

            case R.id.btnAdd:
                Intent intent1 = new Intent(menuActivity, PhotoFrameActivity.class);
                menuActivity.startActivityForResult(intent1, RequestCode.PHOTO_FRAMES_SCREEN);
                break;

            case R.id.btnMyAlbum:

                // The permission check runs inside handlerDoWork. If READ_EXTERNAL_STORAGE is not
                // granted at that moment, openMyPhoto is not called from here; CODE_NEXT_MY_PHOTO
                // is the request code passed along.
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        if (UtilLib.getInstance().isPermissionAllow(menuActivity, RequestCode.CODE_NEXT_MY_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            menuActivity.openMyPhoto();
                        }
                    }
                });

                break;

            case R.id.btnMore:
                UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, AppConst.NAME_STORE);
                break;
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Bridges the touch-scale callback to the click switch so both entry points share one
        // dispatch.
        this.onClick(v);
    }
}
