// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts from the application context given to init. */
public class T {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void show(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
