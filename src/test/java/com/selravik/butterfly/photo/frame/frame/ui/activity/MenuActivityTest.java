/*
 * Robolectric tests drive MenuActivity in both its native-view and its engine-sprite form and
 * check which screen each control starts, with which request code, data and extras. Each test
 * builds a fresh activity, acts on it through clicks, touch events or delivered results, then
 * advances the main looper so posted work and drawer animations finish before the shadow's
 * recorded intents are read. The two server tests start the ContentServer stub and read the same
 * files it serves from the content.root folder, so expected values come from those files rather
 * than from constants. ManagerAds.managerAds is a static that outlives an activity, so each test
 * starts with it cleared.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;
import com.google.gson.Gson;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import mylibsutil.util.SharePrefUtils;
import stubs.host.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** The engine menu version (the setting read as false). */
    public static class EngineMenuActivity extends MenuActivity {
        /**
         * Returning false sends setup() down the engine path, where the render surface is shown
         * and the native menu layout is hidden, as the engine test asserts.
         */
        @Override
        protected boolean isMenuNative() {
            return false;
        }
    }

    @Before
    public void setUp() {
        ManagerAds.managerAds = null; // a singleton another test's activity may have left
    }

    @Test
    public void nativeMenuShowsAndEachButtonReachesItsTarget() {
        // setup() runs the whole create, start, resume and visible sequence, so views are attached
        // and isShown reflects their real visibility.
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        assertTrue(a.findViewById(R.id.btnPhotoFrames).isShown());
        assertFalse(a.findViewById(R.id.renderSurfaceView).isShown());

        // getNextStartedActivityForResult pops one entry per call, so each click is checked
        // against its own intent. Both buttons must reach PhotoFrameActivity with the same request
        // code.
        for (int id : new int[]{R.id.btnPhotoFrames, R.id.btnAdd}) {
            click(a, id);
            ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
            assertEquals(PhotoFrameActivity.class.getName(), r.intent.getComponent().getClassName());
            assertEquals(106, r.requestCode);
        }
        click(a, R.id.btnPhotoCollage);
        assertGallery(sa.getNextStartedActivity(), AppConst.MAX_SIZE_SELECT_PHOTO, PhotoEditorActivity.TYPE_COLLAGE);
        click(a, R.id.btnTattoo);
        assertGallery(sa.getNextStartedActivity(), 1, PhotoEditorActivity.TYPE_TATTOO);
        click(a, R.id.btnEditor);
        assertEquals("market://details?id=" + AppConst.PHOTO_EDITOR, sa.getNextStartedActivity().getDataString());
        click(a, R.id.btnRate);
        assertEquals("market://details?id=" + a.getPackageName(), sa.getNextStartedActivity().getDataString());
        click(a, R.id.btnMore);
        assertTrue(sa.getNextStartedActivity().getDataString().endsWith(AppConst.NAME_STORE));

        // my album: asks for the permission (107) first, opens the album once granted
        click(a, R.id.btnMyAlbum);
        // Popping the permission entry here leaves the album intent next in the queue for the
        // check below.
        assertNull(sa.getNextStartedActivity().getComponent()); // the permission dialog, not the album
        assertEquals(107, sa.getLastRequestedPermission().requestCode);
        // The grant is set on the shadow application as well as passed in the result array, so the
        // activity sees it granted whichever of the two it checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(107, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AppConst.PATH_FILE_SAVE_PHOTO,
                sa.getNextStartedActivity().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH));

        // The same button toggles the drawer. drawerOpen runs enough frames for each slide to
        // finish before its state is read.
        click(a, R.id.btnTriggerAds);
        assertTrue(drawerOpen(a));
        click(a, R.id.btnTriggerAds);
        assertFalse(drawerOpen(a));
    }

    @Test
    public void pickedFrameOpensGalleryForThePhotosItHolds() {
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(a, R.id.btnPhotoFrames);
        Intent frameScreen = shadowOf(a).getNextStartedActivity();
        // frames 3..5 hold 4 photos; frame 5 also falls in the later range 5..9, but the first match wins
        PhotoFrames frames = new Gson().fromJson("{nameFolder:'Butterfly',defineFrame:[{start:1,end:2,result:1},"
                + "{start:3,end:5,result:4},{start:5,end:9,result:2}]}", PhotoFrames.class);
        frames.setPositionClick(5);
        // The result uses literal key names. The frame path and selection reach the gallery intent
        // only if the activity reads these same names.
        Intent result = new Intent().putExtra("BUNDLE_KEY_FRAME_PATH", "/tmp/frame5.png")
                .putExtra("BUNDLE_KEY_FRAME_SELECTED", frames);
        // receiveResult delivers the result to onActivityResult as the answer to the frame
        // screen's intent. idle() then runs any work the activity posts.
        shadowOf(a).receiveResult(frameScreen, Activity.RESULT_OK, result);
        idle();

        Intent gallery = shadowOf(a).getNextStartedActivity();
        // Grid style 4 is traced from position 5 through the range 3..5. The range 5..9 would have
        // given 2.
        assertGallery(gallery, 4, PhotoEditorActivity.TYPE_FRAME);
        assertEquals("/tmp/frame5.png", gallery.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
        assertEquals("Butterfly", ((PhotoFrames) gallery.getSerializableExtra(
                AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED)).getNameFolder());
    }

    @Test
    public void engineMenuRunsAndItsSpritesReachTheirTargets() {
        EngineMenuActivity a = Robolectric.buildActivity(EngineMenuActivity.class).setup().get();
        View surface = a.findViewById(R.id.renderSurfaceView);
        assertTrue(surface.isShown());
        assertFalse(a.findViewById(R.id.mainViewLayoutMenu).isShown());
        // Sprite positions are read from the live scene, so the taps follow the layout wherever
        // the scene places each button.
        MenuScene scene = a.menuScene;
        ShadowActivity sa = shadowOf(a);

        tap(surface, scene.btnPhotoFrame_SP, 0);
        assertEquals(106, sa.getNextStartedActivityForResult().requestCode);
        tap(surface, scene.btnPhotoCollage_SP, 0);
        assertGallery(sa.getNextStartedActivity(), AppConst.MAX_SIZE_SELECT_PHOTO, PhotoEditorActivity.TYPE_COLLAGE);
        tap(surface, scene.btnPhotoEditor_SP, 0);
        assertGallery(sa.getNextStartedActivity(), 1, PhotoEditorActivity.TYPE_EDITOR);
        tap(surface, scene.btnSetting_SP, 0);
        assertTrue(drawerOpen(a));
        // Closes the drawer the setting sprite opened, before the drag case below.
        a.toggleSlideMenu();
        idle();

        // pressed, then dragged off the button before the release: no click
        sa.clearNextStartedActivities();
        // The release lands a full height above the press. From the centre at y + h/2 that gives y
        // - h/2, half a height above the sprite's top edge.
        tap(surface, scene.btnTattoo_SP, -scene.btnTattoo_SP.getHeight());
        assertNull(sa.getNextStartedActivity());
    }

    @Test
    public void slideMenuListsServerAppsAndOpensTheirMarketPage() throws Exception {
        ContentServer.start();
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.listAppMenu);
        // The adapter appears only after the app list has been fetched, so the test polls for it
        // instead of reading it straight away.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        List<String[]> served = new ArrayList<>();
        // Lines starting with # are skipped. The remaining lines split on "|": field 0 is checked
        // against the row title and field 2 against the market id.
        for (String line : Files.readAllLines(new File(contentRoot(), "APP_DG/MoreApps/apps.txt").toPath())) {
            if (!line.startsWith("#")) served.add(line.split("\\|"));
        }
        assertEquals(served.size(), list.getAdapter().getCount());
        a.toggleSlideMenu();
        idle();
        assertTrue(drawerOpen(a));
        // getView builds the row for position 1 directly, so the check does not depend on which
        // rows the list has laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(served.get(1)[0], ((TextView) row.findViewById(R.id.title_app)).getText().toString());

        // The click must both open the market page and close the drawer.
        list.performItemClick(row, 1, 0);
        idle();
        assertEquals("market://details?id=" + served.get(1)[2], shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(drawerOpen(a));
    }

    @Test
    public void adsSettingIsFetchedCachedAndReadOnTheNextStart() throws Exception {
        ContentServer.start();
        Properties server = new Properties();
        // The server's own file is the source of truth for what the fetch should cache.
        server.load(new FileReader(new File(contentRoot(), "APP_DG/SettingAds.properties")));
        final boolean admob = Boolean.parseBoolean(server.getProperty("admob"));
        final boolean facebook = Boolean.parseBoolean(server.getProperty("facebook"));
        // an older cached setting, the opposite of what the server says now
        SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", "{admob:'" + !admob + "',facebook:'" + !facebook + "'}");

        ActivityController<MenuActivity> first = Robolectric.buildActivity(MenuActivity.class).setup();
        // Right after setup the cached (opposite) value is in effect, which shows the cache is
        // read before the fetch returns.
        assertEquals(!facebook, ManagerAds.getInstance(first.get()).isFacebook());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the fetched setting replaces the cache. The match expects the value
                // written as a quoted string under a quoted key.
                return SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "").contains("\"facebook\":\"" + facebook + "\"");
            }
        });
        // Destroying the activity must clear the singleton. Otherwise getInstance for the next
        // activity would hand back the first instance with its old settings.
        first.pause().stop().destroy();
        assertNull(ManagerAds.managerAds);

        MenuActivity second = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(admob, ManagerAds.getInstance(second).isAdmob());
        assertEquals(facebook, ManagerAds.getInstance(second).isFacebook());

        // settings that had no control ads were cached as "null": both networks start enabled
        ManagerAds.managerAds = null;
        // Gson writes null as the text "null", which is the cached form the comment above
        // describes.
        SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", new Gson().toJson(null));
        MenuActivity third = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertTrue(ManagerAds.getInstance(third).isAdmob());
        assertTrue(ManagerAds.getInstance(third).isFacebook());
    }

    private static void click(Activity a, int id) {
        // Each click is followed by a full simulated second so that posted actions and started
        // activities are recorded.
        a.findViewById(id).performClick();
        idle();
    }

    /** Down on the sprite's centre, up dy pixels lower, through the engine's view. */
    private static void tap(View surface, Sprite s, float dy) {
        // Position plus half the size gives the sprite's centre, used as surface coordinates
        // without scaling.
        float x = s.getX() + s.getWidth() / 2, y = s.getY() + s.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dy != 0) surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    private static void assertGallery(Intent i, int gridStyle, int type) {
        // -1 as the default means a missing extra fails the check instead of matching a real
        // value.
        assertEquals(GalleryActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(gridStyle, i.getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, -1));
        assertEquals(type, i.getIntExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, -1));
    }

    /** Lets the drawer's slide run (it moves as the window is drawn), then tells whether it is open. */
    private static boolean drawerOpen(Activity a) {
        View decor = a.getWindow().getDecorView();
        // The canvas covers the whole decor, so drawing it drives the drawer's scrolling. 40
        // frames of 16 ms give 640 ms of simulated time for the slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
        return ((DrawerLayout) a.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START);
    }

    private static File contentRoot() {
        // The system property must be set. Without it getProperty returns null and the File
        // constructor throws NullPointerException.
        return new File(System.getProperty("content.root"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 10 ms real sleep, about 5 s in all. Real sleeping lets work on other
        // threads progress, and idle() runs what they post to the main looper. The final assert
        // reports a timeout as a failure.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
