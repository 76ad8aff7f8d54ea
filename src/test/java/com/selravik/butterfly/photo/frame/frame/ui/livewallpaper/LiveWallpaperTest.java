/*
 * Runs MainLiveWallpaperService's engine under Robolectric and inspects its AndEngine scene. Layer
 * 0 holds the background sprite, loaded from the photo path stored in shared preferences, and
 * layer 1 holds the falling and touch-made stars. startWallpaper() must run after savePhoto() so
 * the engine finds the path when it becomes visible. advance() moves virtual time to drive timers
 * and animations, and pixel() renders the whole scene to read back what is shown.
 */
package com.selravik.butterfly.photo.frame.frame.ui.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private MainLiveWallpaperService service;
    private WallpaperService.Engine engine;

    /** A saved photo, as the album would leave it: left half one colour, right half another. */
    private static String savePhoto(String name, int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        canvas.drawRect(w / 2, 0, w, h, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Preferences are initialised before the put, since tests can call this before the service
        // exists.
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    private void startWallpaper() {
        service = Robolectric.setupService(MainLiveWallpaperService.class);
        engine = service.onCreateEngine();
        // The engine must be created and then made visible; becoming visible is what loads the
        // background and starts the timers.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What the wallpaper shows at (x, y). */
    private int pixel(int x, int y) {
        // The bitmap matches the camera size, so screen coordinates map straight onto scene
        // coordinates.
        Bitmap screen = Bitmap.createBitmap(ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
                ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, Bitmap.Config.ARGB_8888);
        service.getmScene().onDraw(new Canvas(screen));
        return screen.getPixel(x, y);
    }

    private IEntity layer(int index) {
        return service.getmScene().getChildByIndex(index);
    }

    @Test
    public void savedPhotoFillsTheHeightAndPansWithTheHomeScreen() throws Exception {
        savePhoto("wide.png", 940, 470, Color.RED, Color.BLUE);
        startWallpaper();

        Sprite background = (Sprite) layer(0).getChildByIndex(0);
        int height = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
        assertEquals(height, background.getHeight(), 0.5f);
        // A 940 × 470 photo is scaled to fill the camera height, so its width is 940·H/470 = 2H
        // and it overflows the screen sideways; at offset 0 its red left half is at the left edge.
        assertEquals(940f * height / 470, background.getWidth(), 0.5f);
        assertEquals(Color.RED, pixel(10, height / 2));

        // xOffset 1 is the rightmost home screen; the sprite's right edge then meets the screen's
        // right edge, so x = CAMERA_WIDTH_REAL − 2H and the blue right half shows at the left.
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(ConfigLibsWallpaper.CAMERA_WIDTH_REAL - background.getWidth(), background.getX(), 0.5f);
        assertEquals(Color.BLUE, pixel(10, height / 2));
    }

    @Test
    public void shootingStarEveryFiveSecondsIsRemovedWhenItLands() {
        startWallpaper();
        // No star at 4.9 s and one at 5.1 s brackets the five-second timer; the new star starts
        // above the screen (y < 0).
        advance(4900);
        assertEquals(0, layer(1).getChildCount());
        advance(200);
        assertEquals(1, layer(1).getChildCount());
        Sprite star = (Sprite) layer(1).getChildByIndex(0);
        assertTrue(star.getY() < 0);

        // By about 8.2 s the star has landed and been detached, not just hidden, so layer 1 does
        // not keep growing.
        advance(3100);
        assertEquals(0, layer(1).getChildCount());
        assertNull(star.getParent());
    }

    @Test
    public void touchAddsStarsThatGoAway() {
        startWallpaper();
        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN at (100, 200) adds at least one star within 20 px of the touch, and all
        // such stars are gone after 1.2 s.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(layer(1).getChildCount() > 0);
        IEntity star = layer(1).getChildByIndex(0);
        assertEquals(100, star.getX(), 20);
        assertEquals(200, star.getY(), 20);

        advance(1200);
        assertEquals(0, layer(1).getChildCount());
    }

    @Test
    public void newBackgroundPathIsLoadedOnResume() throws Exception {
        savePhoto("first.png", 300, 600, Color.RED, Color.RED);
        startWallpaper();
        assertEquals(Color.RED, pixel(10, 10));

        savePhoto("second.png", 300, 600, Color.GREEN, Color.GREEN);
        // Hiding and showing the engine rereads the stored path; layer 0 still has one child, so
        // the old sprite is replaced rather than stacked.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(Color.GREEN, pixel(10, 10));
        assertEquals(1, layer(0).getChildCount());
    }

    @Test
    public void withoutSavedPathItRunsWithNoBackground() {
        // With no stored path, layer 0 stays empty and the scene draws transparent, while the
        // engine keeps running for a second without failing.
        startWallpaper();
        advance(1000);
        assertEquals(0, layer(0).getChildCount());
        assertEquals(Color.TRANSPARENT, pixel(10, 10));
    }
}
