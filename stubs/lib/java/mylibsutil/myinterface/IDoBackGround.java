// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.myinterface;

/** A task for UtilLib.doBackGround: the first method off the UI thread, then onCompleted on it. */
public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
