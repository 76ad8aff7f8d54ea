// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class ViewUtils {

    /** Releases a destroyed view tree: drops drawable callbacks and removes children (adapter views keep theirs). */
    public static void clearRootView(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
