/*
 * Static helpers that the screens call directly, with no order between them. The only state is the
 * analytics tracker, which is made on first use and then kept for the life of the process. The
 * dialog helpers only build and show a dialog, so the caller's listeners decide what Retry,
 * Settings or Cancel do. The permission helpers check or request one permission at a time, and
 * sharing hands a file to the system chooser.
 */
package com.selravik.butterfly.photo.frame.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bazooka.networklibs.core.network.NetworkError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

/**
 * Static helpers: locale, runtime permissions, permission dialogs, logging, image display, sharing a
 * photo and the analytics tracker.
 */
public class AppUtils {

    public static final String ANALYTICS_TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";

    /**
     * Null until the first getDefaultTracker call, then reused by every later call.
     */
    private static Tracker sTracker;

    /**
     * Synchronized so that two threads calling at once cannot each create a tracker. The
     * Application is used only on the call that creates it.
     */
    public static synchronized Tracker getDefaultTracker(Application application) {
        if (sTracker == null) {
            sTracker = GoogleAnalytics.getInstance(application).newTracker(ANALYTICS_TRACKING_ID);
        }
        return sTracker;
    }

    /**
     * The bare language of the default locale, e.g. "en".
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // A null error logs the text "SERVER ERROR: null" instead of throwing.
        L.e(tag, "SERVER ERROR: " + (error == null ? null : error.getMessage()));
    }

    public static boolean isPermissionAllow(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with this requestCode.
        // The array holds this one permission, so grantResults[0] is its result.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Tells why the permission is needed; the positive button asks again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry,
                                      DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_permission_deny)
                .setPositiveButton(R.string.text_retry, onRetry)
                .setNegativeButton(R.string.text_cancel, onCancel)
                .show();
    }

    /**
     * The permission was denied for good: the positive button opens the app settings.
     */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onSettings,
                                          DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_permission_remember)
                .setPositiveButton(R.string.text_settings, onSettings)
                .setNegativeButton(R.string.text_cancel, onCancel)
                .show();
    }

    /**
     * Offers the photo file (of the MIME type given) to the apps that share, with the creator line.
     */
    public static void sharePhoto(Activity activity, File file, String type, int titleId) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // MESSAGE_SHARE and the app name are joined directly, with no separator added here.
        share.putExtra(Intent.EXTRA_TEXT, AppConst.MESSAGE_SHARE + activity.getString(R.string.app_name));
        // The chooser is shown on every share, titled by titleId, even when the user has set a
        // default app for the action.
        activity.startActivity(Intent.createChooser(share, activity.getString(titleId)));
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        ExtraUtils.displayImage(context, imageView, url);
    }
}
