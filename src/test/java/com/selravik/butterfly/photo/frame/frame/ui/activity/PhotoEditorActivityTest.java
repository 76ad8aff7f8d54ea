/*
 * Robolectric tests render PhotoEditorActivity with native graphics in its collage, frame, editor
 * and tattoo modes and check what it actually draws. Helpers write small striped PNGs into a local
 * photos folder and launch the editor with their paths in intent extras. They read pixels back by
 * drawing the render surface view into a bitmap and compare each colour channel within a small
 * tolerance. Cells are the children of the main shape's first child, the main shape being the
 * scene's first child, and all positions are offsets from that main shape. Results from other
 * screens are delivered with receiveResult, and polling helpers advance the main looper in small
 * steps because image loading and drawing finish asynchronously.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.RequestCode;
import com.selravik.butterfly.photo.frame.frame.ui.components.DefinePhotoCollage;
import com.selravik.butterfly.photo.frame.frame.ui.components.ItemFrame;
import com.selravik.butterfly.photo.frame.frame.ui.components.ListFrame;
import com.selravik.butterfly.photo.frame.frame.ui.components.ListLayout;
import com.selravik.butterfly.photo.frame.frame.ui.components.RectangleBaseClipping;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.host.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {
    /**
     * ADD and MASK are the colours the tests expect on an empty cell's add button and on the edge
     * of the selected cell.
     */
    static final int ADD = 0xFF4CAF50, MASK = 0xFFF9477A, WHITE = Color.WHITE, BLACK = Color.BLACK;
    static final int COLLAGE = PhotoEditorActivity.TYPE_COLLAGE, FRAME = PhotoEditorActivity.TYPE_FRAME;

    /**
     * Up to 300 rounds of 20 ms simulated time each, about 6 s on the looper. The last check fails
     * the test if the condition never became true.
     */
    static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) idle(1);
        assertTrue(done.getAsBoolean());
    }

    static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** A PNG of w x h in vertical stripes of the colours given. */
    static File photo(String name, int w, int h, int... colors) throws Exception {
        // Stripe i spans x from w*i/n to w*(i+1)/n with integer division. For example w = 90 with
        // three colours gives 0..30, 30..60 and 60..90.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        for (int i = 0; i < colors.length; i++) {
            p.setColor(colors[i]);
            new Canvas(b).drawRect(w * i / colors.length, 0, w * (i + 1) / colors.length, h, p);
        }
        // The path is relative to the working directory. A photo with the same name overwrites the
        // earlier file.
        File f = new File("photos", name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the stripe colours are stored exactly.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static File photo(String name, int color) throws Exception {
        return photo(name, 8, 8, color);
    }

    /**
     * frames and frame may be null for modes that use no frame. The editor counts as ready once
     * its bottom bar is visible.
     */
    static PhotoEditorActivity launch(int type, int grid, PhotoFrames frames, String frame, File... photos) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : photos) paths.add(f.getAbsolutePath());
        Intent i = new Intent().putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, type)
                .putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, grid).putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO, paths)
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, frames).putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, frame);
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, i).setup().get();
        until(() -> shown(a, R.id.layoutBottomPhotoEditor));
        return a;
    }

    static boolean shown(Activity a, int id) {
        // Only the view's own visibility flag is checked, not its parents' as isShown would.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Activity a, int id) throws Exception {
        click(a.findViewById(id));
    }

    static void click(View v) throws Exception {
        v.performClick();
        idle(5);
    }

    static RectangularShape main(PhotoEditorActivity a) {
        return (RectangularShape) a.getMainScene().getChildByIndex(0);
    }

    static int cells(PhotoEditorActivity a) {
        return main(a).getChildByIndex(0).getChildCount();
    }

    static RectangularShape cell(PhotoEditorActivity a, int i) {
        return (RectangularShape) main(a).getChildByIndex(0).getChildByIndex(i);
    }

    /** What the screen shows at a point of the main area. */
    static int pixel(PhotoEditorActivity a, float x, float y) {
        // The whole surface is redrawn on every call, so the pixel reflects the latest frame.
        // Points outside the view make getPixel throw.
        View v = a.getRenderSurfaceView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) (main(a).getX() + x), (int) (main(a).getY() + y));
    }

    /** What the screen shows on cell i's add button, above its word. */
    static int addButton(PhotoEditorActivity a, int i) {
        RectangularShape c = cell(a, i), add = (RectangularShape) c.getChildByIndex(1);
        // The add button is the cell's second child. The point is centred across it at 15 % of its
        // height from the top, so it hits the icon rather than the label under it.
        return pixel(a, c.getX() + add.getX() + add.getWidth() / 2, c.getY() + add.getY() + add.getHeight() * 0.15f);
    }

    /** What the screen shows at a point of cell i (fractions of it). */
    static int pixel(PhotoEditorActivity a, int i, float fx, float fy) {
        RectangularShape c = cell(a, i);
        // Fractions are of the cell's size. For example (0.5, 0.5) is its centre and 0.005 is just
        // inside its top edge.
        return pixel(a, c.getX() + c.getWidth() * fx, c.getY() + c.getHeight() * fy);
    }

    static void tapCell(PhotoEditorActivity a, int i) throws Exception {
        RectangularShape c = cell(a, i);
        // Cell coordinates are relative to the main shape, so the main shape's offset is added to
        // reach surface coordinates.
        float x = main(a).getX() + c.getX() + c.getWidth() / 2, y = main(a).getY() + c.getY() + c.getHeight() / 2;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.getRenderSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        idle(5);
    }

    static boolean near(int expected, int actual) {
        // Compares the four 8-bit channels at shifts 0, 8, 16 and 24, each within 6. For example
        // 0xFF008000 against 0xFF007F00 differs by 1 in green and counts as near.
        for (int s = 0; s < 32; s += 8) if (Math.abs((expected >> s & 255) - (actual >> s & 255)) > 6) return false;
        return true;
    }

    static void assertColor(int expected, int actual) {
        // The actual colour in hex becomes the failure message.
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    static void assertCells(PhotoEditorActivity a, List<ItemFrame> expected) {
        assertEquals(expected.size(), cells(a));
        for (int i = 0; i < expected.size(); i++) {
            ItemFrame e = expected.get(i);
            RectangularShape c = cell(a, i);
            // Each cell's x, y, width and height must match the layout definition within 0.01.
            assertArrayEquals(new float[]{e.getpXStart(), e.getpYStart(), e.getpWidth(), e.getpHeight()},
                    new float[]{c.getX(), c.getY(), c.getWidth(), c.getHeight()}, 0.01f);
        }
    }

    static List<ItemFrame> define(PhotoEditorActivity a, int style, int variant) {
        // The expected layout is computed from the same main shape, so the sizes depend on the
        // rendered area and are not hard-coded.
        return DefinePhotoCollage.getDefine((RectangleBaseClipping) main(a), style, variant);
    }

    static PhotoFrames category(String json) {
        return new Gson().fromJson(json, PhotoFrames.class);
    }

    /** The gallery was opened for one photo: it answers with this one. */
    static void pick(PhotoEditorActivity a, File photo) {
        // Pops the gallery request and checks that it asks for a single photo, then answers with a
        // list that holds only the given file.
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(RequestCode.PICK_IMAGE, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 0));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                AppConst.BUNDLE_KEY_LIST_IMG_PICK, new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
    }

    @Test
    public void opensWithOnePhotoPerCellFillingItAndTapSelects() throws Exception {
        // The photos are a 90x10 strip of three colours, a tall 10x40 and an 8x8, one for each of
        // the three cells.
        PhotoEditorActivity a = launch(COLLAGE, 3, null, null, photo("rgb", 90, 10, Color.RED, Color.GREEN, Color.BLUE),
                photo("y", 10, 40, Color.YELLOW), photo("c", Color.CYAN));

        // Opening with grid 3 lays the cells out as variant 1 of style 3.
        assertCells(a, define(a, 3, 1));
        // the wide photo keeps its ratio in the less wide cell: its middle stripe fills it
        assertColor(Color.GREEN, pixel(a, 0, 0.1f, 0.1f));
        assertColor(Color.GREEN, pixel(a, 0, 0.9f, 0.9f));
        assertColor(Color.YELLOW, pixel(a, 1, 0.1f, 0.1f));
        assertColor(Color.CYAN, pixel(a, 2, 0.5f, 0.5f));
        // Cell 0 starts selected, so the mask shows at its top edge while the unselected cell 2
        // shows a white edge.
        assertColor(MASK, pixel(a, 0, 0.5f, 0.005f));
        assertColor(WHITE, pixel(a, 2, 0.01f, 0.5f));

        // A tap moves the selection, which swaps the two edge colours.
        tapCell(a, 2);
        assertColor(WHITE, pixel(a, 0, 0.5f, 0.005f));
        assertColor(MASK, pixel(a, 2, 0.01f, 0.5f));
    }

    @Test
    public void layoutTapMovesCellsToThatVariant() throws Exception {
        PhotoEditorActivity a = launch(COLLAGE, 3, null, null, photo("r", Color.RED), photo("g", Color.GREEN), photo("b", Color.BLUE));
        click(a, R.id.btnToolLayout);
        assertTrue(shown(a, R.id.layoutListLayout));
        assertFalse(shown(a, R.id.layoutTopPhotoEditor));
        ViewGroup strip = (ViewGroup) a.findViewById(R.id.listLayout);
        until(() -> strip.getChildCount() > 0);
        ViewGroup row = (ViewGroup) strip.getChildAt(0);
        // The first strip row holds the four variants of style 3.
        assertEquals(4, row.getChildCount());

        // Child 2 of the row is variant 3. The photos keep their order, so cell 2 still shows
        // blue.
        click(row.getChildAt(2));
        assertCells(a, define(a, 3, 3));
        assertColor(Color.BLUE, pixel(a, 2, 0.5f, 0.5f));

        click(a, R.id.layoutApply);
        assertFalse(shown(a, R.id.layoutListLayout));
        assertTrue(shown(a, R.id.layoutTopPhotoEditor));

        // a style with no thumbnails has no item to select: the strip still opens, empty
        ListLayout none = new ListLayout(a, a.getWindow().getDecorView(), 10);
        none.setVisibleLayout(View.VISIBLE);
        idle(5);
        assertTrue(shown(a, R.id.layoutListLayout));
    }

    @Test
    public void addPhotoReplacesTheSelectedCellsPhoto() throws Exception {
        PhotoEditorActivity a = launch(COLLAGE, 2, null, null, photo("r", Color.RED), photo("g", Color.GREEN));
        // Selecting cell 1 first makes the added photo replace that cell's photo.
        tapCell(a, 1);
        click(a, R.id.btnToolAddPhoto);
        pick(a, photo("y", Color.YELLOW));

        // Loading is asynchronous, so the test waits for the new colour. Cell 0 must be untouched.
        until(() -> near(Color.YELLOW, pixel(a, 1, 0.5f, 0.5f)));
        assertColor(Color.RED, pixel(a, 0, 0.5f, 0.5f));
    }

    @Test
    public void emptyCellShowsAddButtonAndTapPicksAPhoto() throws Exception {
        // Grid 2 with only one photo leaves cell 1 empty, so it shows the add button on a white
        // background.
        PhotoEditorActivity a = launch(FRAME, 2, null, null, photo("r", Color.RED));
        assertEquals(2, cells(a));
        assertColor(ADD, addButton(a, 1));
        assertColor(WHITE, pixel(a, 1, 0.1f, 0.1f));

        // Tapping an empty cell opens the gallery directly, with no tool click.
        tapCell(a, 1);
        pick(a, photo("b", Color.BLUE));
        until(() -> near(Color.BLUE, pixel(a, 1, 0.5f, 0.5f)));
    }

    @Test
    public void backClosesThePanelThenTheEditor() throws Exception {
        PhotoEditorActivity a = launch(PhotoEditorActivity.TYPE_EDITOR, 1, null, null, photo("r", Color.RED));
        click(a, R.id.btnToolFilter);
        assertTrue(shown(a, R.id.layoutListFilter));

        // The first back only closes the open panel and brings the top bar back. The second back
        // finishes the editor.
        a.onBackPressed();
        idle(5);
        assertFalse(shown(a, R.id.layoutListFilter));
        assertTrue(shown(a, R.id.layoutTopPhotoEditor));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        PhotoEditorActivity b = launch(PhotoEditorActivity.TYPE_EDITOR, 1, null, null, photo("r", Color.RED));
        click(b, R.id.btnToolBack);
        assertTrue(b.isFinishing());
    }

    @Test
    public void frameModeShowsTheFrameAndAPickedFrameSetsTheCells() throws Exception {
        ContentServer.start();
        // Each of the three frames has a range of its own, so frame n gives style n.
        PhotoFrames flower = category("{nameFolder:'Flower',totalFrame:3,defineFrame:[{start:1,end:1,result:1},{start:2,end:2,result:2},{start:3,end:3,result:3}]}");
        PhotoEditorActivity a = launch(FRAME, 2, flower, photo("frame", 60, 70, Color.MAGENTA).getPath(), photo("r", Color.RED), photo("g", Color.GREEN));
        // A point just inside the main area's corner shows the frame image over the cells.
        assertColor(Color.MAGENTA, pixel(a, 1, 1));
        tapCell(a, 1);

        click(a, R.id.btnToolFrame);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.horizontal_recycler_view);
        until(() -> shown(a, R.id.layoutListFrame) && list.getChildCount() == 3);
        // The third thumbnail selects frame 3, so style 3 gives three cells laid out as variant 1,
        // and the frame drawn changes to that frame's image.
        click(list.getChildAt(2).findViewById(R.id.image_thumb_frame));
        until(() -> near(0xFFF9A825, pixel(a, 1, 1)));
        assertCells(a, define(a, 3, 1));
        // The added third cell has no photo, so it shows the add button.
        assertColor(ADD, addButton(a, 2));

        // one cell: the selected second cell is gone, the first takes the picked photo
        click(list.getChildAt(0).findViewById(R.id.image_thumb_frame));
        until(() -> cells(a) == 1 && near(0xFF2E7D32, pixel(a, 1, 1)));
        // After the panel closes, the add tool works on the only remaining cell.
        click(a, R.id.frameApply);
        click(a, R.id.btnToolAddPhoto);
        pick(a, photo("y", Color.YELLOW));
        until(() -> near(Color.YELLOW, pixel(a, 0, 0.5f, 0.5f)));
    }

    @Test
    public void collageModeGetsACategoryFromTheFramesScreen() throws Exception {
        PhotoEditorActivity a = launch(COLLAGE, 1, null, null, photo("r", Color.RED));
        // In collage mode the frame tool opens the frames screen for a result instead of a frame
        // strip.
        click(a, R.id.btnToolFrame);
        IntentForResult screen = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoFrameActivity.class.getName(), screen.intent.getComponent().getClassName());
        assertEquals(RequestCode.PHOTO_FRAMES_SCREEN, screen.requestCode);

        PhotoFrames butterfly = category("{nameFolder:'Butterfly',totalFrame:4,defineFrame:[{start:1,end:2,result:1},{start:3,end:4,result:2}]}");
        // Position 3 falls in the range 3..4, so style 2 gives the two cells checked below. The
        // frame strip opens with the delivered category.
        butterfly.setPositionClick(3);
        shadowOf(a).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, photo("frame", 60, 70, Color.MAGENTA).getPath())
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, butterfly));
        until(() -> shown(a, R.id.layoutListFrame));
        assertEquals(2, cells(a));
        assertColor(Color.MAGENTA, pixel(a, 1, 1));
    }

    @Test
    public void frameRangeLookupEdges() throws Exception {
        PhotoFrames frames = category("{nameFolder:'x',totalFrame:6,defineFrame:[{start:1,end:2,result:4},{start:2,end:5,result:2}]}");
        PhotoEditorActivity a = launch(FRAME, 1, frames, null, photo("r", Color.RED));
        ListFrame.ListFrameAdapter adapter = (ListFrame.ListFrameAdapter) ((RecyclerView) a.findViewById(R.id.horizontal_recycler_view)).getAdapter();
        // Position 2 lies in both ranges and the first one wins, giving 4. Position 5 is only in
        // the second range, giving 2. Position 6 is in neither range, giving 0.
        assertEquals(4, adapter.getDefineStyle(2));
        assertEquals(2, adapter.getDefineStyle(5));
        assertEquals(0, adapter.getDefineStyle(6));
        // a frame outside every range keeps the cells
        a.OnItemFrameClick("http://127.0.0.1:1/none.png", 0);
        assertEquals(1, cells(a));
    }

    @Test
    public void filterPickAlphaOriginalApplyCancel() throws Exception {
        // A black photo leaves only the filter's own colour, so its strength can be read straight
        // from one channel.
        PhotoEditorActivity a = launch(PhotoEditorActivity.TYPE_EDITOR, 1, null, null, photo("k", BLACK));
        click(a, R.id.btnToolFilter);
        ViewGroup strip = (ViewGroup) a.findViewById(R.id.listFilter);
        until(() -> strip.getChildCount() == 2);
        ViewGroup row = (ViewGroup) strip.getChildAt(1);
        // The second strip child is the row holding the six filters.
        assertEquals(6, row.getChildCount());
        SeekBar seek = (SeekBar) a.findViewById(R.id.seekBarAlphaFilter);

        click(row.getChildAt(1));
        assertTrue(shown(a, R.id.layoutSeekBar));
        assertColor(0xFF003300, pixel(a, 0, 0.5f, 0.5f)); // green at 20 %
        seek.setProgress(50);
        // Progress 50 gives about half of 255, which is 0x80 in the green channel.
        assertColor(0xFF008000, pixel(a, 0, 0.5f, 0.5f));
        click(a, R.id.filterApply);
        assertFalse(shown(a, R.id.layoutListFilter));

        click(a, R.id.btnToolFilter);
        click(row.getChildAt(2));
        seek.setProgress(10);
        assertColor(0xFF00001A, pixel(a, 0, 0.5f, 0.5f)); // blue at 10 %
        // Cancel throws away the filter being tried and restores the one last applied.
        click(a, R.id.filterCancel);
        assertColor(0xFF008000, pixel(a, 0, 0.5f, 0.5f)); // back to the applied green at 50 %

        click(a, R.id.btnToolFilter);
        // Reopening the panel shows the seek bar at the applied strength.
        assertEquals(50, seek.getProgress());
        // Original removes the filter and hides the seek bar. The black photo is then unchanged.
        click(a, R.id.filterOriginal);
        assertFalse(shown(a, R.id.layoutSeekBar));
        assertColor(BLACK, pixel(a, 0, 0.5f, 0.5f));
        click(a, R.id.filterApply);
        click(a, R.id.btnToolFilter);
        click(a, R.id.filterCancel);
        assertColor(BLACK, pixel(a, 0, 0.5f, 0.5f));
        // a filter cancelled with none applied can be picked again
        click(a, R.id.btnToolFilter);
        click(row.getChildAt(2));
        click(a, R.id.filterCancel);
        assertColor(BLACK, pixel(a, 0, 0.5f, 0.5f));
        click(a, R.id.btnToolFilter);
        click(row.getChildAt(2));
        // Blue at about 50 % (0x7F), so picking the filter again takes effect after the earlier
        // cancel.
        assertColor(0xFF00007F, pixel(a, 0, 0.5f, 0.5f));
    }

    @Test
    public void tattooStickerFromTheStickerScreenShowsHalfSeenOverThePhoto() throws Exception {
        PhotoEditorActivity a = launch(PhotoEditorActivity.TYPE_TATTOO, 1, null, null, photo("r", Color.RED));
        click(a, R.id.btnToolSticker);
        IntentForResult sticker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StickerActivity.class.getName(), sticker.intent.getComponent().getClassName());
        assertEquals(RequestCode.STICKER_SCREEN, sticker.requestCode);
        // In tattoo mode the sticker screen is opened with the sort-tab flag set.
        assertTrue(sticker.intent.getBooleanExtra(AppConst.BUNDLE_KEY_IS_SORT_TAB, false));

        shadowOf(a).receiveResult(sticker.intent, Activity.RESULT_OK, new Intent().putExtra(
                AppConst.BUNDLE_KEY_STICKER_PATH, photo("b", Color.BLUE).getAbsolutePath()));
        idle(5);
        float w = main(a).getWidth(), h = main(a).getHeight();
        // Half-transparent blue over red gives about half of each channel at the centre, while a
        // point a tenth of the way across is still plain red.
        assertColor(0xFF7F0080, pixel(a, w / 2, h / 2));
        assertColor(Color.RED, pixel(a, w / 10, h / 2));
    }

    @Test
    public void textInAChosenFontGoesOverThePhotos() throws Exception {
        PhotoEditorActivity a = launch(PhotoEditorActivity.TYPE_EDITOR, 1, null, null, photo("w", WHITE));
        click(a, R.id.btnToolText);
        click(a, R.id.textApply);
        // Applying empty text only shows a toast and leaves the text panel open.
        assertEquals(a.getString(R.string.editor_message_text_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.layoutListText));

        EditText edit = (EditText) a.findViewById(R.id.editText);
        edit.setText("WWW");
        ListView fonts = (ListView) a.findViewById(R.id.listFont);
        until(() -> fonts.getChildCount() == 3);
        Typeface typeface = edit.getTypeface();
        click(fonts.getChildAt(1));
        // Picking a font must give the edit box a different Typeface object.
        assertNotSame(typeface, edit.getTypeface());
        click(a, R.id.textApply);
        assertFalse(shown(a, R.id.layoutListText));
        int dark = 0;
        // About 80 samples are taken across the middle, counting exact matches of the text colour.
        // More than 5 dark pixels means the text was drawn over the white photo.
        for (float x = 0.1f; x < 0.9f; x += 0.01f) if (pixel(a, 0, x, 0.5f) == 0xFF212121) dark++;
        assertTrue(dark > 5);
    }

    @Test
    public void colourSwatchAndCustomColourPaintTheCells() throws Exception {
        // Cell 1 has no photo, so its background shows the chosen colour.
        PhotoEditorActivity a = launch(FRAME, 2, null, null, photo("r", Color.RED));
        click(a, R.id.btnToolColor);
        GridView grid = (GridView) a.findViewById(R.id.gridColor);
        until(() -> grid.getChildCount() > 2);
        click(grid.getChildAt(2));
        assertColor(0xFF9E9E9E, pixel(a, 1, 0.1f, 0.1f));

        // The last grid item opens the custom-colour dialog. getView builds it even if it is not
        // laid out.
        click(grid.getAdapter().getView(grid.getCount() - 1, null, grid));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("12zz45");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(a.getString(R.string.editor_message_color_invalid), ShadowToast.getTextOfLatestToast());
        assertColor(0xFF9E9E9E, pixel(a, 1, 0.1f, 0.1f));

        click(grid.getAdapter().getView(grid.getCount() - 1, null, grid));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("#3366CC");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertColor(0xFF3366CC, pixel(a, 1, 0.1f, 0.1f));
    }

    @Test
    public void cropLoadsTheCroppedPhotoIntoTheCell() throws Exception {
        PhotoEditorActivity a = launch(FRAME, 2, null, null, photo("r", Color.RED));
        tapCell(a, 1);
        // The empty cell's tap opened the gallery, and popping that entry keeps it from being
        // mistaken for a crop request.
        shadowOf(a).getNextStartedActivityForResult(); // the gallery the empty cell opened
        click(a, R.id.btnToolCrop);
        // Cropping needs a cell that holds a photo. With the empty cell selected it only shows a
        // toast.
        assertEquals(a.getString(R.string.editor_message_select_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        tapCell(a, 0);
        click(a, R.id.btnToolCrop);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RequestCode.CROP, crop.requestCode);
        // The crop request carries the selected cell's source file as a file URI.
        assertEquals(Uri.fromFile(new File(new File("photos", "r.png").getAbsolutePath())), crop.intent.getData());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("b", Color.BLUE))));
        until(() -> near(Color.BLUE, pixel(a, 0, 0.5f, 0.5f)));
    }

    @Test
    public void blurMixesTheSelectedPhoto() throws Exception {
        // The 80x80 photo is red on the left half and blue on the right. At 0.45 across (x = 36)
        // the pixel is red until the blur spreads blue across the seam.
        PhotoEditorActivity a = launch(PhotoEditorActivity.TYPE_EDITOR, 1, null, null, photo("rb", 80, 80, Color.RED, Color.BLUE));
        assertColor(Color.RED, pixel(a, 0, 0.45f, 0.5f));
        click(a, R.id.btnToolBlur);
        until(() -> Color.blue(pixel(a, 0, 0.45f, 0.5f)) > 40 && Color.red(pixel(a, 0, 0.45f, 0.5f)) > 40);
    }

    @Test
    public void saveAsksPermissionThenWritesOneNewPhotoEachTimeTheAlbumLists() throws Exception {
        PhotoEditorActivity a = launch(COLLAGE, 2, null, null, photo("r", Color.RED), photo("g", Color.GREEN));
        List<File> before = Arrays.asList(saved());
        click(a, R.id.btnToolSave);
        // The first click only requests the permission.
        assertEquals(RequestCode.SAVE_PHOTO, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(RequestCode.SAVE_PHOTO, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        click(a, R.id.btnToolSave);
        assertEquals(a.getString(R.string.editor_message_saved), ShadowToast.getTextOfLatestToast());

        List<File> added = new ArrayList<>(Arrays.asList(saved()));
        added.removeAll(before);
        // The grant and the second click must leave two new files with the save prefix. Both hold
        // the same picture, so either one can be decoded.
        assertEquals(2, added.size());
        Bitmap jpg = BitmapFactory.decodeFile(added.get(0).getPath());
        // The two cells sit side by side, so the left quarter is red and the right quarter green.
        // The tolerance absorbs JPEG error.
        assertColor(Color.RED, jpg.getPixel(jpg.getWidth() / 4, jpg.getHeight() / 2));
        assertColor(Color.GREEN, jpg.getPixel(jpg.getWidth() * 3 / 4, jpg.getHeight() / 2));

        GalleryActivity album = Robolectric.buildActivity(GalleryActivity.class, new Intent()
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH, AppConst.PATH_FILE_SAVE_PHOTO)).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.grid_gallery);
        until(() -> grid.getAdapter() != null && grid.getCount() >= added.size());
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) shown.add(grid.getItemAtPosition(i));
        // containsAll uses equals, so the album's items must be Files equal to the saved paths.
        assertTrue(shown.containsAll(added));
    }

    static File[] saved() {
        // listFiles returns null when the folder does not exist, and that becomes an empty array.
        File[] files = new File(AppConst.PATH_FILE_SAVE_PHOTO).listFiles((d, n) -> n.startsWith(AppConst.NAME_PHOTO_SAVE));
        return files == null ? new File[0] : files;
    }

    @Test
    public void shareWritesTheHiddenPngAndStartsTheChooser() throws Exception {
        // The permission is granted before launch, so sharing writes at once without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoEditorActivity a = launch(COLLAGE, 1, null, null, photo("r", Color.RED));
        click(a, R.id.btnToolShare);

        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File png = new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, AppConst.NAME_PHOTO_SHARE);
        assertEquals(Uri.fromFile(png), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(AppConst.MESSAGE_SHARE));
        // The hidden share folder must exist after sharing, with the PNG inside it.
        assertTrue(new File(AppConst.HIDE_FOLDER_SHARE).exists());
        Bitmap b = BitmapFactory.decodeFile(png.getPath());
        assertColor(Color.RED, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    @Test
    public void aWriteThatFailsIsReported() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoEditorActivity a = launch(COLLAGE, 1, null, null, photo("r", Color.RED));
        String folder = AppConst.PATH_FILE_SAVE_PHOTO;
        // A path under a regular file cannot be created, so the save fails. The static is restored
        // in finally because other tests read it.
        AppConst.PATH_FILE_SAVE_PHOTO = photo("file", Color.RED).getPath() + "/sub/";
        try {
            click(a, R.id.btnToolSave);
        } finally {
            AppConst.PATH_FILE_SAVE_PHOTO = folder;
        }
        assertEquals(a.getString(R.string.error_save_image), ShadowToast.getTextOfLatestToast());
    }
}
