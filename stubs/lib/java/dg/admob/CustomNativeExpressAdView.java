// Stand-in for the maker's Admob wrapper (ad service, always "no ad"): written from this app's callers only.
package dg.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

/** A native ad for a container; loadAds always fails (on the main looper) and adds nothing. */
public class CustomNativeExpressAdView {
    private MyNativeAdListener listener;

    public CustomNativeExpressAdView(Activity activity, String adUnitId, AdSize adSize, LinearLayout container) {
    }

    public void setMyNativeAdListener(MyNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad();
                }
            }
        });
    }

    public interface MyNativeAdListener {
        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLeftApplication();

        void onAdOpened();

        void onAdLoaded();
    }
}
