/*
 * Robolectric tests of GalleryActivity in its two modes: picking a given number of photos
 * (BUNDLE_KEY_GRID_STYLE) and listing saved photos (BUNDLE_KEY_PHOTO_SAVED_PATH). Each test writes
 * small JPEG files with chosen modification times into the emulated storage, launches the
 * activity, waits for the grid to fill, and then drives it with item taps and the done button. The
 * checks cover toasts, started intents, result intents and preferences. The helpers compare grid
 * items with File objects, so the adapter's items must be Files equal to the ones written.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.livewallpaper.MainLiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Writes a 4x4 JPEG whatever the name's extension, then sets its modification time. The tests
     * use times such as 1000, 2000 and 3000 to fix the expected newest-first order.
     */
    private static File image(File folder, String name, long time) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        file.setLastModified(time);
        return file;
    }

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static GalleryActivity launch(Intent intent) throws Exception {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        GridView grid = grid(activity);
        // Runs the main looper up to 200 times, 10 ms apart (about two seconds). It stops once
        // there is an adapter and either rows are laid out or there are no items. Because && binds
        // tighter than ||, the condition reads: no adapter, or (no children and items exist).
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getChildCount() == 0 && grid.getCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static GridView grid(GalleryActivity activity) {
        return (GridView) activity.findViewById(R.id.grid_gallery);
    }

    private static List<Object> shown(GalleryActivity activity) {
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < grid(activity).getCount(); i++) {
            shown.add(grid(activity).getItemAtPosition(i));
        }
        return shown;
    }

    private static void tap(GalleryActivity activity, File file) {
        GridView grid = grid(activity);
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i).equals(file)) {
                // Uses getChildAt(i) as the item's view. That matches the position only while the
                // grid shows every item from position 0, which holds for these few files.
                grid.performItemClick(grid.getChildAt(i), i, 0);
                return;
            }
        }
        fail("not shown: " + file);
    }

    private static Intent pick(int count) {
        // The count of photos to pick travels as the grid style.
        return new Intent().putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, count);
    }

    private static Intent album() {
        return new Intent().putExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH, AppConst.PATH_FILE_SAVE_PHOTO);
    }

    @Test
    public void gridShowsImagesOfPictureFoldersOnly() throws Exception {
        // b is newer (2000 against 1000), lies in DCIM/Camera and has an uppercase .JPG. The
        // expected [b, a] means newest first, across folders, with the text file left out.
        File a = image(pictures(), "a.png", 1000);
        File b = image(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "b.JPG", 2000);
        new FileOutputStream(new File(pictures(), "notes.txt")).close();

        GalleryActivity activity = launch(pick(2));

        assertEquals(AppConst.COLUMNS_GRID_GALLERY, grid(activity).getNumColumns());
        assertEquals(Arrays.asList(b, a), shown(activity));
    }

    @Test
    public void countRuleRefusesTooFewAndTooMany() throws Exception {
        File a = image(pictures(), "a.png", 1000);
        File b = image(pictures(), "b.png", 2000);
        GalleryActivity activity = launch(pick(1));

        // Done with nothing picked shows the too-few message for a count of 1.
        activity.findViewById(R.id.text_gallery_done).performClick();
        assertEquals(activity.getString(R.string.message_gallery_too_few, 1), ShadowToast.getTextOfLatestToast());
        tap(activity, a);
        // A second pick beyond the limit of 1 is refused with the too-many message; a stays the
        // only pick, and nothing has started yet.
        tap(activity, b);
        assertEquals(activity.getString(R.string.message_gallery_too_many, 1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.text_gallery_done).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(a.getAbsolutePath()), next.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO));
    }

    @Test
    public void rightNumberOpensEditorWithPhotosInPickOrder() throws Exception {
        File a = image(pictures(), "a.png", 1000);
        File b = image(pictures(), "b.jpg", 2000);
        File c = image(pictures(), "c.jpeg", 3000);
        Intent intent = pick(AppConst.MAX_SIZE_SELECT_PHOTO)
                .putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, PhotoEditorActivity.TYPE_COLLAGE);
        GalleryActivity activity = launch(intent);

        // The grid order is c, b, a (newest first). The taps pick a and c, then pick, unpick and
        // pick b again, so the final order is a, c, b. Child 1 is b, which is picked and so dimmed
        // to 0.6.
        tap(activity, a);
        tap(activity, c);
        tap(activity, b);
        tap(activity, b);
        tap(activity, b);
        assertEquals(0.6f, grid(activity).getChildAt(1).getAlpha(), 0.01f);
        activity.findViewById(R.id.text_gallery_done).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(a.getAbsolutePath(), c.getAbsolutePath(), b.getAbsolutePath()),
                next.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO));
        // The editor gets the number actually picked, 3, as its grid style, not the limit it was
        // launched with.
        assertEquals(3, next.getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 0));
        assertEquals(PhotoEditorActivity.TYPE_COLLAGE, next.getIntExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, -1));
        // The gallery closes itself after starting the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedForResultReturnsThePicks() throws Exception {
        File a = image(pictures(), "a.png", 1000);
        GalleryActivity activity = launch(pick(1));
        // A calling activity makes the gallery act as if started for a result: it returns the
        // picks under BUNDLE_KEY_LIST_IMG_PICK and starts nothing.
        shadowOf(activity).setCallingActivity(new ComponentName(activity.getPackageName(), "Caller"));

        tap(activity, a);
        activity.findViewById(R.id.text_gallery_done).performClick();

        assertEquals(Arrays.asList(a.getAbsolutePath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void albumListsSavedPhotosAndShares() throws Exception {
        // The name is made unique with nanoTime. The file in TEMP_PHOTO must not appear in the
        // album.
        File saved = image(new File(AppConst.PATH_FILE_SAVE_PHOTO), AppConst.NAME_PHOTO_SAVE + System.nanoTime() + AppConst.FORMAT_SAVE, System.currentTimeMillis());
        File temp = image(new File(AppConst.TEMP_PHOTO), "temp.png", System.currentTimeMillis());
        GalleryActivity activity = launch(album());

        assertTrue(shown(activity).contains(saved));
        assertFalse(shown(activity).contains(temp));

        tap(activity, saved);
        // Dialog item 0 is share. It must start a chooser wrapping an ACTION_SEND with the file's
        // Uri and text that begins with MESSAGE_SHARE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(AppConst.MESSAGE_SHARE));
        // The files are deleted so that other tests listing this folder do not see them.
        saved.delete();
        temp.delete();
    }

    @Test
    public void setAsBackgroundStoresPathAndStartsChooser() throws Exception {
        // The bg prefix and .jpg extension show that the album also lists files outside the
        // save-name pattern.
        File saved = image(new File(AppConst.PATH_FILE_SAVE_PHOTO), "bg" + System.nanoTime() + ".jpg", System.currentTimeMillis());
        GalleryActivity activity = launch(album());

        tap(activity, saved);
        // Dialog item 1 sets the background. It must store the path in the preferences under the
        // service's key and open the live wallpaper picker for MainLiveWallpaperService.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        assertEquals(saved.getAbsolutePath(), SharePrefUtils.getString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next.getAction());
        assertEquals(new ComponentName(activity, MainLiveWallpaperService.class),
                next.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        saved.delete();
    }
}
