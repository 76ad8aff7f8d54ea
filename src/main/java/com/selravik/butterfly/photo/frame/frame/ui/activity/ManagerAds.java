/*
 * Picks and shows full-screen interstitial ads from Facebook or AdMob through one lazily created
 * shared instance. Setup reads control flags cached as JSON in shared preferences, with both
 * networks enabled by default. It then loads a Facebook interstitial, using AdMob as a fallback
 * when Facebook errors, or loads AdMob alone. A background request fetches fresh flags and caches
 * them for a later initAds call. showFullBanner tries Facebook first, falls back to AdMob, and
 * reports through OnListenerManagerAds whether an ad was shown and closed.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.app.Activity;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.AppUtils;
import com.bazooka.networklibs.core.model.ControlAds;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class ManagerAds {
    /**
     * Null until the first getInstance call, and set back to null by OnDestroy.
     */
    public static ManagerAds managerAds = null;
    private final String TAG = "ManagerAds";
    private ControlAds controlAds;
    private Activity activity;
    private boolean isAdmob = false;
    private boolean isFacebook = false;

    /**
     * Only the activity passed on the first call is kept; later calls return the existing instance
     * and ignore their argument.
     */
    public static ManagerAds getInstance(Activity activity) {
        if (managerAds == null) {
            managerAds = new ManagerAds();
            managerAds.initAds(activity);
        }
        return managerAds;
    }

    /**
     * Throws NullPointerException if called before getInstance or twice in a row, because
     * managerAds is null then. Clearing it makes the next getInstance run initAds again and
     * re-read the cached flags.
     */
    public static void OnDestroy() {
        managerAds.onDestroy();
        managerAds = null;
    }

    public void initAds(Activity activity) {
        this.activity = activity;
        // Lấy cấu hình quảng cáo từ server
        getSettingAdsFromURL(activity);

        // control ads admob, facebook
        this.controlAds = new ControlAds();
        // The defaults are strings because both flags go through Boolean.parseBoolean below.
        controlAds.setAdmob("true");
        controlAds.setFacebook("true");
        String jsonControl = SharePrefUtils.getString(AppConst.KEY_SAVE_SETTING_ADS, "");
        // An empty string means no server response has been cached yet, so both networks stay
        // enabled.
        if (jsonControl.length() != 0) {
            Gson gson = new Gson();
            // Settings without control ads were cached as "null", which keeps the defaults.
            ControlAds cached = gson.fromJson(jsonControl, ControlAds.class);
            if (cached != null) controlAds = cached;
            L.d(TAG, "READ JSON CONTROL ADS FROM CACHE: " + jsonControl);
        }
        // parseBoolean returns true only for "true" in any letter case. A null or any other value
        // gives false, so a cached object without a field disables that network.
        isAdmob = Boolean.parseBoolean(controlAds.getAdmob());
        isFacebook = Boolean.parseBoolean(controlAds.getFacebook());
        // end control ads admob, facebook

        // Interstitial ads
        if (isFacebook) {
            // The listener is registered before initInterstitialAd so that a Facebook load error
            // can start the AdMob fallback.
            FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed() {
                }

                @Override
                public void onInterstitialDismissed() {
                }

                @Override
                public void onError() {
                    // AdMob is loaded here only as a fallback when Facebook fails and AdMob is
                    // allowed.
                    if (isAdmob)
                        AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {

                }
            });
            // khởi tạo quảng cáo
            FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            L.d(TAG, "LOAD FULL SCREEN FACEBOOK");
        } else if (isAdmob) {
            // Reached only when Facebook is disabled, so AdMob becomes the sole network.
            AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
        }
    }

    /**
     * Does nothing while a Facebook interstitial is already loaded. Otherwise it repeats the
     * network choice from initAds, using the given activity rather than the stored one, and skips
     * AdMob whenever an AdMob ad is already loaded.
     */
    public void reloadAds(Activity activity) {
        if (FacebookAds.getInstance().interstitialAd != null && FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
        } else {
            if (isFacebook) {
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {
                    }

                    @Override
                    public void onInterstitialDismissed() {
                    }

                    @Override
                    public void onError() {
                        if (isAdmob) {
                            // True when there is no AdMob ad or the ad is not loaded yet, so an ad
                            // that is ready is never replaced.
                            if (AdmobAds.getInstance().interstitialAd == null ||
                                    AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                                // khởi tạo quảng cáo
                                AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            } else {
                if (isAdmob) {
                    if (AdmobAds.getInstance().interstitialAd == null ||
                            AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                        // khởi tạo quảng cáo
                        AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                    }
                }
            }
        }
    }

    private void getSettingAdsFromURL(Activity activity) {
        String packageName = activity.getPackageName();
        // The settings are requested per app, keyed by its package name.
        RestClient.getInstance().getService().getSettingAds(packageName).enqueue(new NetworkCallback<NetResponse<SettingAds>>() {
            @Override
            public void onSuccess(NetResponse<SettingAds> response) {
                // Fields are not applied to this instance; they are only cached for the next
                // initAds read.
                SettingAds settingAds = response.getData();
                // Lưu cache đối tượng control ads
                ControlAds controlAds = settingAds.getControlAds();
                Gson gson = new Gson();
                String json = gson.toJson(controlAds);
                // Save cache
                SharePrefUtils.putString(AppConst.KEY_SAVE_SETTING_ADS, json);
                L.d(TAG, "SAVE JSON CONTROL: " + json);
            }

            @Override
            public void onFailed(NetworkError networkError) {
                // The cache is left untouched on failure, so the previously saved flags stay in
                // effect.
                AppUtils.printLogServerError(TAG, networkError);
            }
        });
    }

    /**
     * Example: with Facebook enabled but its ad not loaded, this falls through to AdMob. If no
     * AdMob ad exists either, the listener gets OnCloseAds(false) right away.
     */
    public void showFullBanner(final OnListenerManagerAds onListenerManagerAds) {
        if (isFacebook) {
            if (FacebookAds.getInstance().interstitialAd != null && FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
                // hiển thị full screen Facebook
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {
                        L.d(TAG, "Show full screen FACEBOOK");
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        // true is passed only after the Facebook ad was displayed and dismissed.
                        if (onListenerManagerAds != null)
                            onListenerManagerAds.OnCloseAds(true);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                // show full screen
                FacebookAds.getInstance().showInterstitialAd();
            } else {
                // showFullBannerAdmob does not check isAdmob, so any loaded AdMob ad is shown here
                // regardless of that flag.
                showFullBannerAdmob(onListenerManagerAds);
            }
        } else {
            showFullBannerAdmob(onListenerManagerAds);
        }
    }

    public void showFullBannerAdmob(final OnListenerManagerAds onListenerManagerAds) {
        // With no AdMob ad object, false is reported at once, so the caller can continue without
        // waiting.
        if (AdmobAds.getInstance().interstitialAd == null) {
            if (onListenerManagerAds != null)
                onListenerManagerAds.OnCloseAds(false);
        } else {
            if (AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                // An AdMob ad that exists but has not finished loading is treated the same as no
                // ad at all.
                if (onListenerManagerAds != null)
                    onListenerManagerAds.OnCloseAds(false);
            } else {
                // hiển thị full screen Admob
                AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                    @Override
                    public void onAdOpened() {
                        L.d(TAG, "Show full screen ADMOB");
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdFailedToLoad() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
                        // true signals that the AdMob ad was shown and then closed by the user.
                        if (onListenerManagerAds != null)
                            onListenerManagerAds.OnCloseAds(true);
                    }
                });
            }
        }
    }

    public void onDestroy() {
        // Only the Facebook ad is released here; the AdMob state is left as it is.
        FacebookAds.getInstance().onDestroy();
    }

    public boolean isAdmob() {
        return isAdmob;
    }

    /**
     * Changes only the decisions made by later calls; a load that is already in progress keeps
     * running.
     */
    public void setAdmob(boolean admob) {
        isAdmob = admob;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }

    /**
     * show is true when an ad was displayed and then closed, and false when no ad was ready to
     * show.
     */
    public interface OnListenerManagerAds {
        void OnCloseAds(boolean show);
    }
}
