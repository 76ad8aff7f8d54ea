// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.util;

import android.util.Log;

/** android.util.Log; debug lines only when setDEBUG(true), errors always. */
public class L {
    private static final String TAG = "L";
    private static boolean debug = false;

    public static void setDEBUG(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
