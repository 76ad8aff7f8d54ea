// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mylibsutil.myinterface.IOnResourceReady;

public class ExtraUtils {

    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px * DisplayMetrics.DENSITY_DEFAULT / context.getResources().getDisplayMetrics().densityDpi;
    }

    public static void displayImage(Context context, ImageView imageView, String urlOrPath) {
        displayImage(context, imageView, urlOrPath, null);
    }

    /** Loads a URL or an absolute file path into the view as a bitmap, then tells the listener. */
    public static void displayImage(Context context, ImageView imageView, String urlOrPath,
                                    final IOnResourceReady listener) {
        Glide.with(context).load(urlOrPath).asBitmap().into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                super.onResourceReady(bitmap, animation);
                if (listener != null) {
                    listener.OnResourceReady(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }

    public static void createFolder(String path) {
        new File(path).mkdirs();
    }

    /** Writes the bitmap as PNG, creating the parent folders; false when it could not. */
    public static boolean saveBitmapToPNG(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void openAppSettings(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
