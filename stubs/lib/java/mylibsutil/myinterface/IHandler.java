// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.myinterface;

/** Work that UtilLib.handlerDoWork runs on the UI thread. */
public interface IHandler {
    void doWork();
}
