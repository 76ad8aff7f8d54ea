// Stand-in for the maker's Admob wrapper (ad service, always "no ad"): written from this app's callers only.
package dg.admob;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds {
    private static AdmobAds instance;

    /** Set by iniInterstitialAd; never loaded. */
    public InterstitialAd interstitialAd;

    public static synchronized AdmobAds getInstance() {
        if (instance == null) {
            instance = new AdmobAds();
        }
        return instance;
    }

    public void iniInterstitialAd(Activity activity, String adUnitId) {
        interstitialAd = new InterstitialAd(activity);
    }

    /** Nothing is ever loaded, so the listener only hears that loading failed. */
    public void showInterstitialAd(MyInterstitialAdListener listener) {
        if (listener != null && (interstitialAd == null || !interstitialAd.isLoaded())) {
            listener.onAdFailedToLoad();
        }
    }

    /** An empty container: no native ad fills it. */
    public View getNativeExpressAdView(Activity activity, String adUnitId, AdSize adSize) {
        return new FrameLayout(activity);
    }

    public interface MyInterstitialAdListener {
        void onAdOpened();

        void onAdLeftApplication();

        void onAdFailedToLoad();

        void onAdLoaded();

        void onAdClosed();
    }
}
