// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static final float SCALE_PRESSED = 0.9f;
    private static UtilLib instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ProgressDialog loading;
    /** The view a "NotOther" listener is holding down; other such views ignore touches meanwhile. */
    private View pressedView;

    public static synchronized UtilLib getInstance() {
        if (instance == null) {
            instance = new UtilLib();
        }
        return instance;
    }

    /** Runs the work on the UI thread (posted, also when called from it). */
    public void handlerDoWork(final IHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.doWork();
            }
        });
    }

    /** Runs onDoBackGround(false) on a new thread, then onCompleted() on the UI thread. */
    public void doBackGround(final IDoBackGround task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.onDoBackGround(false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onCompleted();
                    }
                });
            }
        }).start();
    }

    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setTouchScale(view, listener, false);
    }

    /** Like setOnCustomTouchViewScale, but ignores touches while another such view is held down. */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setTouchScale(view, listener, true);
    }

    private void setTouchScale(View view, final OnCustomClickListener listener, final boolean notOther) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (notOther && pressedView != null && pressedView != v && pressedView.isAttachedToWindow()) {
                            return false;
                        }
                        pressedView = v;
                        v.setScaleX(SCALE_PRESSED);
                        v.setScaleY(SCALE_PRESSED);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (pressedView == v) {
                            pressedView = null;
                        }
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight();
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && inside && listener != null) {
                            listener.OnCustomClick(v, event);
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
        // performClick (accessibility, tests) reaches the listener too; real touches are consumed above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnCustomClick(v, null);
                }
            }
        });
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /** True when granted; otherwise asks for it (answer in onRequestPermissionsResult) and returns false. */
    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** The store's page of apps by the publisher named store. */
    public void nextMyListAppOnGooglePlay(Activity activity, String store) {
        openMarket(activity, "search?q=pub:" + Uri.encode(store),
                "https://play.google.com/store/search?q=pub:" + Uri.encode(store));
    }

    public void showDetailApp(Activity activity, String packageName) {
        openMarket(activity, "details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    private void openMarket(Activity activity, String marketQuery, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketQuery)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showLoading(Activity activity) {
        showLoading(activity, null, null);
    }

    public void showLoading(Activity activity, String message, DialogInterface.OnCancelListener onCancel) {
        hideLoading();
        if (activity.isFinishing()) {
            return;
        }
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        loading.setIndeterminate(true);
        loading.setCancelable(onCancel != null);
        loading.setOnCancelListener(onCancel);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
            }
            loading = null;
        }
    }

    /** A random int in [min, max], both ends included. */
    public int getRandomIndex(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }
}
