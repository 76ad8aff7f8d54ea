// Stand-in for the maker's Facebook ads wrapper (ad service, always "no ad"): written from this app's callers only.
package dg.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

/** Interstitial and native loads both end in onError of the listener set at that moment. */
public class FacebookAds {
    private static FacebookAds instance;

    /** Set by initInterstitialAd; never loaded. */
    public InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private MyInterstitialAdListener interstitialListener;
    private MyNativeAdAdListener nativeListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FacebookAds getInstance() {
        if (instance == null) {
            instance = new FacebookAds();
        }
        return instance;
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener listener) {
        interstitialListener = listener;
    }

    public void initInterstitialAd(Activity activity, String placementId) {
        interstitialAd = new InterstitialAd(activity, placementId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onError();
                }
            }
        });
    }

    /** Shows the interstitial when loaded, which never happens here. */
    public void showInterstitialAd() {
    }

    public void onDestroy() {
        interstitialAd = null;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public void setMyNativeAdAdListener(MyNativeAdAdListener listener) {
        nativeListener = listener;
    }

    public void initNativeAd(Activity activity, String placementId) {
        nativeAd = new NativeAd(activity, placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (nativeListener != null) {
                    nativeListener.onError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeListener != null) {
                    nativeListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (nativeListener != null) {
                    nativeListener.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public View getRenderNativeAd(Activity activity, NativeAdView.Type type) {
        return NativeAdView.render(activity, nativeAd, type);
    }

    public interface MyInterstitialAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    public interface MyNativeAdAdListener {
        void onAdLoaded();

        void onError();

        void onAdClicked();
    }
}
