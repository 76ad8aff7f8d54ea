// Stand-in for the maker's base.libs ConfigScreen, written from this app's callers only: the screen size in pixels.
package base.libs.andengine;

public class ConfigScreen {
    /** Set by the engine bases (MainBaseActivity, the live wallpaper) from the display. */
    public static int SCREENWIDTH = 0;
    public static int SCREENHEIGHT = 0;
}
