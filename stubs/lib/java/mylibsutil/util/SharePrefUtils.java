// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

/** One app-wide SharedPreferences file; init may be called more than once. */
public class SharePrefUtils {
    private static final String PREF_NAME = "mylibsutil_pref";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
