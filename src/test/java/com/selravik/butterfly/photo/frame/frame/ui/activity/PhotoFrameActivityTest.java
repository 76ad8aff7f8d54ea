/*
 * Robolectric tests that drive PhotoFrameActivity through its category list, its frame grid, Back
 * navigation, the storage-permission prompt and the result it returns, and that check how the
 * category list is cached in shared preferences. Every test first gets a populated screen through
 * open(). It then acts through the click helpers and waits on until(), which advances the main
 * looper so that downloads and image loads can finish. ContentServer is started before each test
 * and stopped inside a test to simulate the server being down. StickerActivityTest reuses these
 * static helpers and constants.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import mylibsutil.util.SharePrefUtils;
import stubs.host.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameActivityTest {
    /**
     * Permission the app asks for before writing a PNG; tests that expect a save grant it up
     * front, and the others leave it ungranted so the request dialog path runs.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    static final String CONTENT = System.getProperty("content.root") + "/APP_DG/APP/PhotoEditor/";

    @Before public void up() { ContentServer.start(); }
    @After public void down() { ContentServer.start(); Locale.setDefault(Locale.US); }

    /**
     * Polls the condition up to 400 times. Each round advances the main looper 20 ms of virtual
     * time and sleeps 10 ms of real time so background threads can post back, which gives at most
     * 8 s of virtual time. The final assertTrue turns a timeout into a test failure instead of a
     * silent return.
     */
    static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void assertLoaded(ImageView v) throws Exception { until(() -> v.getDrawable() != null); }

    /**
     * Compares only the pixel at (1, 1) of both files. The loop takes s = 0, 8, 16, 24, which
     * picks blue, green, red and alpha out of the ARGB int, and allows each channel to differ by
     * up to 8. For example, 0xFF102030 against 0xFF122A30 fails, because green differs by 10.
     */
    static void assertSameImage(String expected, String actual) throws Exception {
        int a = ImageIO.read(new File(expected)).getRGB(1, 1), b = ImageIO.read(new File(actual)).getRGB(1, 1);
        for (int s = 0; s < 32; s += 8) assertEquals((a >> s) & 255, (b >> s) & 255, 8);
    }

    PhotoFrameActivity open() throws Exception {
        PhotoFrameActivity a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // Also stops waiting when the activity finishes, so the no-network tests return at once
        // instead of timing out; more than one child means at least two category rows are laid
        // out.
        until(() -> a.isFinishing() || list(a) != null && list(a).getChildCount() > 1);
        return a;
    }

    static ListView list(Activity a) { return a.findViewById(R.id.list_frame_category); }
    static String title(Activity a) { return ((TextView) a.findViewById(R.id.text_action_bar_title)).getText().toString(); }
    static String rowName(Activity a, int i) { return ((TextView) list(a).getChildAt(i).findViewById(R.id.text_category_name)).getText().toString(); }

    static GridView openCategory(Activity a, int row) throws Exception {
        // The row index is passed as both position and id; waiting for the last grid cell's image
        // makes later clicks on any laid-out cell land on a loaded item.
        list(a).performItemClick(list(a).getChildAt(row), row, row);
        GridView g = a.findViewById(R.id.grid_photo_Frames);
        until(() -> g.getChildCount() > 0);
        assertLoaded(g.getChildAt(g.getChildCount() - 1).findViewById(R.id.image_sticker));
        return g;
    }

    static void tapFrame(GridView g, int i) { g.performItemClick(g.getChildAt(i), i, i); }

    @Test public void listShowsLocalizedNamesAndCovers() throws Exception {
        // The title stays in English while the row names follow the Vietnamese locale; down()
        // restores Locale.US so later tests see English names.
        Locale.setDefault(new Locale("vi"));
        PhotoFrameActivity a = open();
        assertEquals("Photo Frames", title(a));
        assertEquals("Bướm", rowName(a, 0));
        assertEquals("Hoa", rowName(a, 1));
        assertLoaded(list(a).getChildAt(1).findViewById(R.id.image_frame_cover));
    }

    @Test public void categoryOpensItsFrameGrid() throws Exception {
        PhotoFrameActivity a = open();
        GridView g = openCategory(a, 0);
        assertEquals("Butterfly", title(a));
        // Butterfly has four frames, and all four cells are laid out, not just the adapter count.
        assertEquals(4, g.getAdapter().getCount());
        assertEquals(4, g.getChildCount());
    }

    @Test public void recreatedScreenKeepsItsCategoriesAndOpensThem() throws Exception {
        ActivityController<PhotoFrameActivity> c = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        until(() -> list(c.get()).getChildCount() > 1);
        openCategory(c.get(), 0);
        c.recreate(); // the frame grid shows again first, then Back goes to the categories
        PhotoFrameActivity a = c.get();
        a.onBackPressed();
        until(() -> list(a).getChildCount() > 1);
        // Opening row 1 after recreate and Back shows that the category data survived recreation,
        // not just the grid that was on screen.
        openCategory(a, 1);
        assertEquals("Flower", title(a));
    }

    @Test public void backReturnsToTheListThenCancels() throws Exception {
        PhotoFrameActivity a = open();
        openCategory(a, 1);
        // The toolbar back image inside a grid goes to the list without finishing; only a second
        // Back closes the activity, and then with RESULT_CANCELED.
        a.findViewById(R.id.image_back).performClick();
        assertEquals("Photo Frames", title(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test public void frameTapSavesPngAndReturnsPathAndCategory() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        PhotoFrameActivity a = open();
        // Grid positions are 0-based while saved file numbers are 1-based, so position 2 yields
        // frame 3.
        tapFrame(openCategory(a, 0), 2);
        until(a::isFinishing);
        assertFrameReturned(a, "Butterfly", 3);
    }

    static void assertFrameReturned(Activity a, String folder, int n) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        String path = r.getStringExtra("BUNDLE_KEY_FRAME_PATH");
        // The relative path resolves against the test's working directory, so the saved PNG can be
        // read back and compared with the source frame on the content root.
        assertEquals("mnt/sdcard/Pictures_ButterflyPhotoFrame/.IMG/Frames/" + folder + "/.image_" + n + ".png", path);
        assertSameImage(CONTENT + "Frames/" + folder + "/frame" + n + ".png", path);
        PhotoFrames category = (PhotoFrames) r.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals(folder, category.getNameFolder());
        // The returned category carries the clicked frame's 1-based number, matching the file name
        // above.
        assertEquals(n, category.getPositionClick());
    }

    @Test public void missingPermissionIsAskedAndSaveResumesWhenGranted() throws Exception {
        PhotoFrameActivity a = open();
        tapFrame(openCategory(a, 1), 1);
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE}, asked.requestedPermissions);
        assertFalse(a.isFinishing());
        shadowOf(a.getApplication()).grantPermissions(WRITE);
        // 0 is PERMISSION_GRANTED; the permission is granted in the shadow first, so the resumed
        // save can write, and position 1 in Flower becomes frame 2.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        until(a::isFinishing);
        assertFrameReturned(a, "Flower", 2);
    }

    @Test public void serverDownAndNoCacheSaysNoNetworkAndCloses() throws Exception {
        ContentServer.stop();
        PhotoFrameActivity a = open();
        assertTrue(a.isFinishing());
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test public void secondOpenWithinThePeriodUsesTheCache() throws Exception {
        // The first open downloads the list and caches it; the second open succeeds with the
        // server stopped, so it read the cache.
        open().finish();
        ContentServer.stop();
        PhotoFrameActivity a = open();
        assertFalse(a.isFinishing());
        assertEquals("Flower", rowName(a, 1));
    }

    /**
     * Two fake categories whose names differ from the server's, so a row name shows whether the
     * list came from the cache or from the server.
     */
    static final String OLD = "{\"listPhotoFrames\":[{\"nameFolder\":\"Old\",\"nameEn\":\"Old\",\"totalFrame\":1},"
            + "{\"nameFolder\":\"Older\",\"nameEn\":\"Older\",\"totalFrame\":1}]}";

    @Test public void everyFifthOpenAfterTheFirstReloadsFromTheServer() throws Exception {
        open().finish();
        SharePrefUtils.putString("CACHE_FRAMES", OLD);
        // Open 1 above loaded from the server, and the cache is then overwritten; opens 2 to 5
        // keep showing Old from the cache, and open 6, the fifth after the first, reloads
        // Butterfly and rewrites CACHE_FRAMES.
        for (int i = 2; i <= 5; i++) assertEquals("Old", rowName(open(), 0));
        assertEquals("Butterfly", rowName(open(), 0));
        assertTrue(SharePrefUtils.getString("CACHE_FRAMES", "").contains("Butterfly"));
    }

    @Test public void reloadWithServerDownFallsBackToTheCache() throws Exception {
        // With no earlier open, the first open tries the server, fails, and uses this preset
        // cache, so row 1 shows Older rather than the no-network toast.
        SharePrefUtils.putString("CACHE_FRAMES", OLD);
        ContentServer.stop();
        assertEquals("Older", rowName(open(), 1));
    }

    @Test public void frameThatCannotBeSavedShowsErrorAndStays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        File blocked = new File("mnt/sdcard/Pictures_ButterflyPhotoFrame/.IMG/Frames/Flower/.image_3.png");
        // A directory at the PNG's path makes the write fail; position 2 in Flower targets
        // .image_3.png, and the finally block removes the blocking folder so other tests can write
        // there.
        assertTrue(blocked.mkdirs()); // a folder where the PNG should go: the write fails
        try {
            PhotoFrameActivity a = open();
            tapFrame(openCategory(a, 1), 2);
            until(() -> "Could not save the image".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(a.isFinishing());
        } finally {
            blocked.delete();
        }
    }
}
