// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

/** Click of a touch-scaled view; event is null when the click came from performClick. */
public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
