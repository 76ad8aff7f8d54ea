// Stand-in for the maker's utility library: written from this app's callers only.
package mylibsutil.util;

/**
 * Counts opens of a screen (stored under a key in SharePrefUtils) and says whether this open
 * should reload from the server: the first open and every timePoint-th open after it.
 */
public class CacheCounter {
    private static CacheCounter instance;
    private boolean reload = true;

    public static synchronized CacheCounter getInstance() {
        if (instance == null) {
            instance = new CacheCounter();
        }
        return instance;
    }

    public void countOpenApp(String key, int timePoint) {
        int count;
        try {
            count = Integer.parseInt(SharePrefUtils.getString(key, "0")) + 1;
        } catch (NumberFormatException e) {
            count = 1;
        }
        SharePrefUtils.putString(key, String.valueOf(count));
        reload = timePoint <= 1 || (count - 1) % timePoint == 0;
    }

    /** Answer for the last countOpenApp call. */
    public boolean IsReload() {
        return reload;
    }
}
