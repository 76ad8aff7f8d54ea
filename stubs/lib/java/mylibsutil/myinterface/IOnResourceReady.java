// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.myinterface;

import android.graphics.Bitmap;

/** Result of ExtraUtils.displayImage. */
public interface IOnResourceReady {
    void OnResourceReady(Bitmap bitmap);

    void onLoadFailed();
}
