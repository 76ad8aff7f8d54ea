// Stand-in for the maker's dg.baselivewallpaperandengine ConfigLibsWallpaper, written from this app's callers only.
package dg.baselivewallpaperandengine;

public class ConfigLibsWallpaper {
    /** The camera size in pixels; the wallpaper sets them in onCreateEngineOptions. */
    public static int CAMERA_WIDTH_REAL = 0;
    public static int CAMERA_HEIGHT_REAL = 0;
}
