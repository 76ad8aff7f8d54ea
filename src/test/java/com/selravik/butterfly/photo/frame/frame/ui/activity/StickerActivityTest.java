/*
 * Robolectric tests for StickerActivity, which shows sticker categories as pager tabs, saves a
 * tapped sticker as a PNG and returns its path. The tests reuse until, assertLoaded, title, WRITE
 * and CONTENT from PhotoFrameActivityTest through the static import. open() passes the IS_SORT_TAB
 * extra, which moves the Tattoo category to the front. The helpers reach the tab icons through the
 * indicator view and a page's grid through its pager fragment, each waiting until images have
 * loaded.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.selravik.butterfly.photo.frame.frame.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.host.ContentServer;

import static com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoFrameActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {

    @Before public void up() { ContentServer.start(); }
    @After public void down() { ContentServer.start(); }

    StickerActivity open(boolean tattoo) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class).putExtra("IS_SORT_TAB", tattoo);
        StickerActivity a = Robolectric.buildActivity(StickerActivity.class, i).setup().get();
        // Returning when the activity finishes lets the no-network test proceed; otherwise the
        // indicator must have at least one tab icon.
        until(() -> a.isFinishing() || tabs(a).getChildCount() > 0);
        return a;
    }

    /**
     * Tab icons are the children of the indicator's first child, one per category.
     */
    static ViewGroup tabs(Activity a) { return (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator_sticker)).getChildAt(0); }

    static GridView grid(StickerActivity a, int page) throws Exception {
        // The fragment is looked up by the tag FragmentPagerAdapter gives each page,
        // "android:switcher:<pager id>:<position>", so only pages the pager has already created
        // can be found.
        GridView g = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_sticker + ":" + page)
                .getView().findViewById(R.id.grid_sticker);
        // Waits until every adapter item has a cell and the last cell's image is loaded, so child
        // counts and clicks see the full grid.
        until(() -> g.getChildCount() == g.getAdapter().getCount());
        assertLoaded(g.getChildAt(g.getChildCount() - 1).findViewById(R.id.image_sticker));
        return g;
    }

    @Test public void tabsShowOneIconPerCategoryAndPagingChangesTitle() throws Exception {
        StickerActivity a = open(false);
        // Default order is Heart, Star, Tattoo: three tabs, the first page titled Heart, and
        // clicking tab 1 moves the pager and title to Star.
        assertEquals(3, tabs(a).getChildCount());
        for (int i = 0; i < 3; i++) assertLoaded((ImageView) tabs(a).getChildAt(i));
        assertEquals("Heart", title(a));
        tabs(a).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager_sticker)).getCurrentItem());
        assertEquals("Star", title(a));
    }

    @Test public void gridShowsTheCategoryStickers() throws Exception {
        assertEquals(4, grid(open(false), 2).getChildCount()); // Tattoo: image_1..4
    }

    @Test public void recreatedScreenKeepsEachPagesStickers() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class).putExtra("IS_SORT_TAB", false);
        ActivityController<StickerActivity> c = Robolectric.buildActivity(StickerActivity.class, i).setup();
        until(() -> tabs(c.get()).getChildCount() > 0);
        // After recreate, page 2 (Tattoo) still lists all four stickers, so each page's data is
        // restored, not only the visible one.
        c.recreate();
        assertEquals(4, grid(c.get(), 2).getChildCount());
    }

    @Test public void tapSavesThatStickerAndReturnsItsPath() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        StickerActivity a = open(false);
        GridView g = grid(a, 0);
        // Position 1 on the Heart page saves as .image_2.png, and the file is compared with
        // image_2.png in the Sticker content folder.
        g.performItemClick(g.getChildAt(1), 1, 1);
        until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("BUNDLE_KEY_STICKER_PATH");
        assertEquals("mnt/sdcard/Pictures_ButterflyPhotoFrame/.IMG/Stickers/Heart/.image_2.png", path);
        assertSameImage(CONTENT + "Sticker/Heart/image_2.png", path);
    }

    @Test public void backReturnsCanceled() throws Exception {
        StickerActivity a = open(false);
        a.findViewById(R.id.image_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test public void tattooModePutsTattooFirst() throws Exception {
        StickerActivity a = open(true);
        assertEquals("Tattoo", title(a));
        PagerAdapter pages = ((ViewPager) a.findViewById(R.id.pager_sticker)).getAdapter();
        // Tattoo mode reorders the pager pages, not just the title; Heart moves to second place.
        assertEquals("Tattoo", pages.getPageTitle(0));
        assertEquals("Heart", pages.getPageTitle(1));
    }

    @Test public void serverDownAndNoCacheSaysNoNetworkAndCloses() throws Exception {
        ContentServer.stop();
        StickerActivity a = open(false);
        assertTrue(a.isFinishing());
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test public void secondOpenWithinThePeriodUsesTheCache() throws Exception {
        // The cache is written by a default-order open, and the tattoo-mode open then reads it
        // with the server stopped, so the Tattoo-first order is applied to cached data too.
        open(false).finish();
        ContentServer.stop();
        StickerActivity a = open(true);
        assertFalse(a.isFinishing());
        assertEquals("Tattoo", title(a));
        assertEquals(3, tabs(a).getChildCount());
    }

    @Test public void deniedForGoodOffersTheAppSettings() throws Exception {
        StickerActivity a = open(false);
        GridView g = grid(a, 0);
        g.performItemClick(g.getChildAt(0), 0, 0);
        // -1 is PERMISSION_DENIED; with the permission never granted, the activity shows a dialog
        // offering the app settings.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, new String[]{WRITE}, new int[]{-1});
        // Clears anything started earlier, so the activity checked below is the one launched by
        // the dialog's positive button.
        shadowOf(a).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(a.isFinishing());
    }
}
