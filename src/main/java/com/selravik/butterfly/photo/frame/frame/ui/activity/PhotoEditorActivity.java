/*
 * The engine base calls onCreateResources first (intent extras, cell resources) and then
 * onCreateScene, which sizes the main area, builds the cells and the layers and applies the photos
 * and frame passed in. The bars and panels call the On...Click methods; these change shared state
 * such as indexGridStyle, photoFramesSelected, listFrame and the texture atlas lists. Child
 * screens (gallery, frames, stickers, crop) answer through onActivityResult. Save and share go
 * through a permission check that may come back through onRequestPermissionsResult. Both then use
 * captureMainArea, which briefly hides the masks and filter to draw the main area into a Bitmap.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import base.libs.andengine.ConfigScreen;
import base.libs.andengine.MainBaseActivity;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.AppUtils;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.RequestCode;
import com.selravik.butterfly.photo.frame.frame.ui.components.DefinePhotoCollage;
import com.selravik.butterfly.photo.frame.frame.ui.components.ListColor;
import com.selravik.butterfly.photo.frame.frame.ui.components.ListFilter;
import com.selravik.butterfly.photo.frame.frame.ui.components.ListFrame;
import com.selravik.butterfly.photo.frame.frame.ui.components.ListLayout;
import com.selravik.butterfly.photo.frame.frame.ui.components.ListText;
import com.selravik.butterfly.photo.frame.frame.ui.components.ManagerRectanglePhoto;
import com.selravik.butterfly.photo.frame.frame.ui.components.RectangleBaseClipping;
import com.selravik.butterfly.photo.frame.frame.ui.components.RectangleFilter;
import com.selravik.butterfly.photo.frame.frame.ui.components.RectanglePhoto;
import com.selravik.butterfly.photo.frame.frame.ui.components.ToolsBottom;
import com.selravik.butterfly.photo.frame.frame.ui.components.ToolsTop;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnCapture;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnListFilter;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnListColor;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnListFrame;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnListLayout;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnToolsMasterBottom;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnToolsTop;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * The photo editor. Its scene is the main area (AppConst.WIDTH_FRAME x HEIGHT_FRAME, fitted between
 * the top and bottom bars) holding, from back to front: the collage cells, the filter overlay, the
 * frame image, and the stickers and texts. Each tool of the bars is one On...Click method below.
 */
public class PhotoEditorActivity extends MainBaseActivity implements OnListFilter, OnListFrame, OnListLayout,
        OnListColor, OnToolsTop, OnToolsMasterBottom {

    /**
     * Editor types sent under BUNDLE_KEY_TYPE_PHOTO_EDITOR by the menu and the gallery. Tattoo
     * mode asks the sticker screen to sort its tabs and draws stickers translucent; frame mode
     * makes the gallery pass the frame's cell count.
     */
    public static final int TYPE_EDITOR = 0;
    public static final int TYPE_TATTOO = 1;
    public static final int TYPE_COLLAGE = 2;
    public static final int TYPE_FRAME = 3;

    private int typePhotoEditor;
    /**
     * Never null after onCreateResources; an absent extra becomes an empty list.
     */
    private ArrayList<String> listPhoto;
    /** The grid style (cell count) the cells are laid out for. */
    private int indexGridStyle;
    /** The frame category, from the intent (frame mode) or the frames screen; null before. */
    private PhotoFrames photoFramesSelected;

    private View mainView;
    private ToolsTop toolsTop;
    private ToolsBottom toolsBottom;
    private ListFilter listFilter;
    private ListFrame listFrame;
    private ListLayout listLayout;
    private ListText listText;
    private ListColor listColor;
    /** The grid style listLayout shows, -1 when it must be made again. */
    private int indexGridStyleListLayout = -1;

    private RectangleBaseClipping rectangleMain;
    private ManagerRectanglePhoto managerRectanglePhoto;
    private RectangleFilter rectangleFilter;
    /**
     * Attached after rectangleFilter, so the frame draws over the filter and the cells.
     */
    private Entity layerFrame;
    /**
     * Attached last, so stickers and texts draw over everything else.
     */
    private Entity layerSticker;
    /**
     * The frame shown now, or null when there is none.
     */
    private Sprite spriteFrame;
    /**
     * URL of the frame clicked last; earlier Glide loads compare against it and do nothing.
     */
    private String urlFrameLoading;
    /**
     * Target file of the crop now running; set before the crop screen starts and read when it
     * answers.
     */
    private File fileCrop;
    /**
     * Textures of the frame now shown; removeFrame unloads and clears them.
     */
    private ArrayList<BitmapTextureAtlas> listAtlasFrame = new ArrayList<BitmapTextureAtlas>();
    /**
     * Textures of the stickers and texts added.
     */
    private ArrayList<BitmapTextureAtlas> listAtlasSticker = new ArrayList<BitmapTextureAtlas>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_photo_editor;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.renderSurfaceViewPhotoEditor;
    }

    @Override
    protected void onCreateResources() {
        Intent intent = getIntent();
        // TYPE_EDITOR when the extra is absent.
        typePhotoEditor = intent.getIntExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_EDITOR);
        listPhoto = intent.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO);
        if (listPhoto == null) listPhoto = new ArrayList<String>();
        photoFramesSelected = (PhotoFrames) intent.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);

        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        // Cell resources are loaded in the resource phase because onCreateScene builds the cells
        // from them.
        managerRectanglePhoto.onLoadResource();
    }

    @Override
    protected void onCreateScene() {
        mainView = findViewById(R.id.layoutRootPhotoEditor);
        toolsTop = new ToolsTop(mainView, this);
        toolsBottom = new ToolsBottom(mainView, this);

        Scene scene = getMainScene();
        // The entity that receives the touch-down keeps the rest of the gesture, and the topmost
        // entity gets touches first, so a sticker wins over the cell below it.
        scene.setTouchAreaBindingOnActionDownEnabled(true);
        scene.setOnAreaTouchTraversalFrontToBack();

        float top = ToolsTop.getHeight();
        float widthFree = ConfigScreen.SCREENWIDTH;
        float heightFree = ConfigScreen.SCREENHEIGHT - top - ToolsBottom.getHeight();
        // The main area keeps the WIDTH_FRAME:HEIGHT_FRAME ratio at the largest scale that fits.
        // If the free space were 1080x1500 and the frame 720x960, the scales would be 1.5 and
        // 1.5625; 1.5 gives 1080x1440 with 30 px above and below.
        float scale = Math.min(widthFree / AppConst.WIDTH_FRAME, heightFree / AppConst.HEIGHT_FRAME);
        float width = AppConst.WIDTH_FRAME * scale;
        float height = AppConst.HEIGHT_FRAME * scale;
        // Centred in the free space, which begins below the top bar.
        rectangleMain = new RectangleBaseClipping((widthFree - width) / 2, top + (heightFree - height) / 2,
                width, height, getVertexBufferObjectManager());
        rectangleMain.setColor(Color.WHITE);
        scene.attachChild(rectangleMain);

        // One cell per photo: autoLoadPhoto gives photo i to cell i.
        int totalPhoto = Math.min(listPhoto.size(), AppConst.MAX_SIZE_SELECT_PHOTO);
        // For example, no photos gives MIN_SIZE_SELECT_PHOTO cells, and more than
        // MAX_SIZE_SELECT_PHOTO photos are capped at that many cells.
        indexGridStyle = Math.max(totalPhoto, AppConst.MIN_SIZE_SELECT_PHOTO);
        managerRectanglePhoto.addRectanglePhoto(this, rectangleMain,
                DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle));
        // Masks show while editing; captureMainArea hides them only while it draws.
        managerRectanglePhoto.showAllMask();

        // Attached right after the cells, so the filter covers them but lies under the frame and
        // stickers.
        rectangleFilter = new RectangleFilter(this, width, height);
        rectangleMain.attachChild(rectangleFilter);
        layerFrame = new Entity();
        rectangleMain.attachChild(layerFrame);
        layerSticker = new Entity();
        rectangleMain.attachChild(layerSticker);

        listFilter = new ListFilter(this, mainView);
        listFilter.setRectangleFilter(rectangleFilter);

        if (totalPhoto > 0) {
            managerRectanglePhoto.autoLoadPhoto(listPhoto);
        } else {
            // With no photo to load, the bottom bar is flagged through setFirstShow.
            toolsBottom.setFirstShow(true);
        }

        // Frame mode: the frame chosen on the frames screen, over as many cells as it has holes.
        int gridStyle = getIntent().getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, indexGridStyle);
        if (photoFramesSelected != null) {
            // In frame mode the list is built from the category the menu passed. Otherwise
            // listFrame stays null until the frames screen answers.
            listFrame = new ListFrame(this, mainView, photoFramesSelected);
        }
        if (gridStyle != indexGridStyle) changeGridStyle(gridStyle);
        // A null path (not frame mode) shows no frame.
        showFrameFromFile(getIntent().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    public ToolsBottom getToolsBottom() {
        return toolsBottom;
    }

    /**
     * Lays the cells out for another grid style (adding or removing cells). A style without a
     * layout (such as 0 for a frame outside its category's ranges) changes nothing.
     */
    private void changeGridStyle(int gridStyle) {
        // Checked before anything changes, so indexGridStyle only ever holds a style that has a
        // layout.
        if (DefinePhotoCollage.getTotalStyle(gridStyle) == 0) return;
        managerRectanglePhoto.autoResize(rectangleMain, gridStyle);
        indexGridStyle = gridStyle;
        // Makes OnLayoutClick rebuild its list for the new cell count.
        indexGridStyleListLayout = -1;
    }

    /**
     * The grid style of the frame last clicked in photoFramesSelected, by listFrame's ranges.
     */
    private int getGridStyleOfFrame() {
        RecyclerView recyclerView = findViewById(R.id.horizontal_recycler_view);
        // Reads the adapter ListFrame put in this view, so it is valid only after listFrame has
        // been built.
        return ((ListFrame.ListFrameAdapter) recyclerView.getAdapter())
                .getDefineStyle(photoFramesSelected.getPositionClick());
    }

    // ---------------------------------------------------------------- frame

    private void removeFrame() {
        // The sprite is detached and its textures unloaded, so changing frames does not keep the
        // old textures loaded.
        if (spriteFrame != null) {
            spriteFrame.detachSelf();
            spriteFrame = null;
        }
        for (BitmapTextureAtlas atlas : listAtlasFrame) atlas.unload();
        listAtlasFrame.clear();
    }

    private void showFrame(ITextureRegion region) {
        // A failed load leaves no frame, since callers have already removed the old one.
        if (region == null) return;
        // Stretched over the whole main area.
        spriteFrame = new Sprite(0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(), region,
                getVertexBufferObjectManager());
        layerFrame.attachChild(spriteFrame);
    }

    private void showFrameFromFile(String path) {
        if (path == null) return;
        // The old frame is removed first, so only one frame sprite is ever attached.
        removeFrame();
        showFrame(loadTextureRegion(path, (int) rectangleMain.getWidth(), (int) rectangleMain.getHeight(),
                listAtlasFrame));
    }

    /**
     * A frame of ListFrame: its image over the cells, the cells laid out for its grid style.
     */
    @Override
    public void OnItemFrameClick(final String urlFrame, int gridStyle) {
        // The cells are laid out at once, while the image is still loading.
        changeGridStyle(gridStyle);
        urlFrameLoading = urlFrame;
        Glide.with(this).load(urlFrame).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Only the frame clicked last is shown.
                if (!urlFrame.equals(urlFrameLoading) || isFinishing()) return;
                removeFrame();
                // The old frame stays until the new bitmap is ready, so a slow load never leaves
                // the area empty.
                showFrame(loadTextureRegion(resource, listAtlasFrame));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure only a message shows, and the previous frame stays.
                if (!isFinishing()) T.show(R.string.editor_message_frame_failed);
            }
        });
    }

    @Override
    public void OnFrameClick() {
        if (photoFramesSelected == null) {
            // No category yet (collage mode): the frames screen picks one first.
            startActivityForResult(new Intent(this, PhotoFrameActivity.class), RequestCode.PHOTO_FRAMES_SCREEN);
        } else {
            // photoFramesSelected and listFrame are always set together, so listFrame is not null
            // here.
            openPanel();
            listFrame.setVisibleLayout(View.VISIBLE);
        }
    }

    private void onPhotoFramesScreenResult(Intent data) {
        PhotoFrames photoFrames = (PhotoFrames) data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
        if (photoFrames == null) return;
        photoFramesSelected = photoFrames;
        listFrame = new ListFrame(this, mainView, photoFramesSelected);
        // getGridStyleOfFrame reads the adapter of the ListFrame just built, so the line above
        // must run first.
        changeGridStyle(getGridStyleOfFrame());
        showFrameFromFile(data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
        // With a category now set, this call opens the frame panel instead of the frames screen
        // again.
        OnFrameClick();
    }

    // ---------------------------------------------------------------- layout

    @Override
    public void OnLayoutClick() {
        // The list is built on first use and rebuilt when the cell count changed since it was
        // built.
        if (listLayout == null || indexGridStyleListLayout != indexGridStyle) {
            // ListLayout adds its thumbnails to the strip: the old ones go first.
            ((ViewGroup) findViewById(R.id.listLayout)).removeAllViews();
            findViewById(R.id.loadingListLayout).setVisibility(View.VISIBLE);
            // The loading view shown above stays until ListLayout has built its items.
            listLayout = new ListLayout(this, mainView, indexGridStyle);
            indexGridStyleListLayout = indexGridStyle;
        }
        openPanel();
        listLayout.setVisibleLayout(View.VISIBLE);
    }

    @Override
    public void OnItemLayoutClick(int index) {
        // index chooses one of the layouts that exist for the current cell count.
        managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, index);
    }

    // ---------------------------------------------------------------- filter

    @Override
    public void OnFilterClick() {
        // The snapshot leaves the filter out, so the filter thumbnails start from the unfiltered
        // picture.
        listFilter.setBackgroundForBgItemOrigin(captureMainArea(false));
        openPanel();
        listFilter.setVisibleLayout(View.VISIBLE);
    }

    @Override
    public void OnItemFilterClick(int filter) {
        rectangleFilter.showFilter(filter);
        listFilter.updateProgress();
    }

    // ---------------------------------------------------------------- photos, stickers

    @Override
    public void OnAddPhotoClick() {
        Intent intent = new Intent(this, GalleryActivity.class);
        // One photo, returned to this screen because the gallery is started for a result.
        intent.putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 1);
        intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, typePhotoEditor);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    @Override
    public void OnStickerClick() {
        Intent intent = new Intent(this, StickerActivity.class);
        // True only in tattoo mode.
        intent.putExtra(AppConst.BUNDLE_KEY_IS_SORT_TAB, typePhotoEditor == TYPE_TATTOO);
        startActivityForResult(intent, RequestCode.STICKER_SCREEN);
    }

    /**
     * The sticker file over the photos, in the middle, a third of the main area wide (at
     * AppConst.ALPHA_STICKER_TATTOO percent in tattoo mode).
     */
    private void addSticker(String path) {
        if (path == null) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is decoded. An unreadable file gives a size of zero or less and is
        // skipped.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return;
        float width = rectangleMain.getWidth() / 3;
        // Keeps the image's ratio: with a 900-wide main area the sticker is 300 wide, and a
        // 400x200 image gets a height of 150.
        float height = width * options.outHeight / options.outWidth;
        ITextureRegion region = loadTextureRegion(path, (int) width, (int) height, listAtlasSticker);
        if (region == null) return;
        Sprite sticker = new Sprite((rectangleMain.getWidth() - width) / 2, (rectangleMain.getHeight() - height) / 2,
                region, getVertexBufferObjectManager());
        // For example, a value of 60 gives alpha 0.6.
        if (typePhotoEditor == TYPE_TATTOO) sticker.setAlpha(AppConst.ALPHA_STICKER_TATTOO / 100f);
        layerSticker.attachChild(sticker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the general check because a crop screen may answer without data (see
        // onCropResult).
        if (requestCode == RequestCode.CROP && resultCode == RESULT_OK && fileCrop != null) onCropResult(data);
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case RequestCode.PICK_IMAGE:
                ArrayList<String> paths = data.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK);
                if (paths != null && !paths.isEmpty()) {
                    // Only the first path is used; the null argument leaves the choice of cell to
                    // the manager.
                    managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(paths.get(0))), null);
                }
                break;
            case RequestCode.PHOTO_FRAMES_SCREEN:
                onPhotoFramesScreenResult(data);
                break;
            case RequestCode.STICKER_SCREEN:
                addSticker(data.getStringExtra(AppConst.BUNDLE_KEY_STICKER_PATH));
                break;
        }
    }

    /**
     * Crop screens answer with the cropped image's Uri, or with none after writing EXTRA_OUTPUT.
     */
    private void onCropResult(Intent data) {
        // The Uri in the answer wins; without one the file given as EXTRA_OUTPUT is read.
        Uri uri = data != null && data.getData() != null ? data.getData() : Uri.fromFile(fileCrop);
        managerRectanglePhoto.loadPhotoFromURI(uri, null);
    }

    // ---------------------------------------------------------------- text, colour, crop, blur

    @Override
    public void OnTextClick() {
        // Built on first use and then reused, like listColor.
        if (listText == null) listText = new ListText(this, mainView);
        openPanel();
        listText.setVisibleLayout(View.VISIBLE);
    }

    /**
     * The text over the photos, in the middle, drawn in the typeface given.
     */
    public void addText(String text, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(android.graphics.Color.parseColor("#212121"));
        // The text height follows the main area: one eighth of its width.
        paint.setTextSize(rectangleMain.getWidth() / 8);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // One pixel of margin on each side; the height spans ascent to descent.
        int width = (int) Math.ceil(paint.measureText(text)) + 2;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ascent is negative, so a baseline at 1 - ascent puts the top of the glyphs 1 px below
        // the top edge.
        new Canvas(bitmap).drawText(text, 1, 1 - metrics.ascent, paint);
        ITextureRegion region = loadTextureRegion(bitmap, listAtlasSticker);
        // A text wider than the main area is shrunk to its width.
        float scale = Math.min(1, rectangleMain.getWidth() / width);
        // For example, in a 900-wide area a 1200-wide text gets scale 0.75 and is drawn 900 wide,
        // centred.
        Sprite sprite = new Sprite((rectangleMain.getWidth() - width * scale) / 2,
                (rectangleMain.getHeight() - height * scale) / 2, width * scale, height * scale, region,
                getVertexBufferObjectManager());
        layerSticker.attachChild(sprite);
    }

    @Override
    public void OnColorClick() {
        if (listColor == null) listColor = new ListColor(this, mainView);
        openPanel();
        listColor.setVisibleLayout(View.VISIBLE);
    }

    /**
     * A swatch: the cells' background colour.
     */
    @Override
    public void OnItemColorClick(int color) {
        // Splits the colour into 0..1 channels, so 0xFF3F51B5 gives 63/255, 81/255 and 181/255;
        // the colour's own alpha is not used, and 1 is passed instead.
        managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f,
                android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f, 1);
    }

    /**
     * The photo of the selected cell, or null (and a message) when that cell is empty.
     */
    private Uri getPhotoSelected() {
        RectanglePhoto selected = managerRectanglePhoto.getRectanglePhotoSelected();
        // Covers both no selected cell and a selected cell without a photo.
        if (selected == null || selected.getUri() == null) {
            T.show(R.string.editor_message_select_photo);
            return null;
        }
        return selected.getUri();
    }

    /**
     * A new file name in the hidden temp folder.
     */
    private static File createTempPhoto(String prefix) throws IOException {
        File folder = new File(AppConst.TEMP_PHOTO);
        // mkdirs returns false when the folder already exists, so its result is not checked.
        folder.mkdirs();
        createFile(AppConst.HIDE_FOLDER_TEMP_PHOTO);
        // createTempFile makes a new, unique file named from the prefix, generated characters and
        // FORMAT_SAVE.
        return File.createTempFile(prefix, AppConst.FORMAT_SAVE, folder);
    }

    /**
     * Crops the selected cell's photo in the system's crop screen; its result goes into that cell.
     */
    @Override
    public void OnCropClick() {
        Uri uri = getPhotoSelected();
        if (uri == null) return;
        try {
            // Stored before the crop starts because onActivityResult needs it when the crop screen
            // answers.
            fileCrop = createTempPhoto("crop");
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileCrop));
            startActivityForResult(intent, RequestCode.CROP);
        } catch (IOException e) {
            T.show(R.string.error_save_image);
        } catch (ActivityNotFoundException e) {
            // The crop action string may have no handler on the device, and then the start throws.
            T.show(R.string.editor_message_no_crop);
        }
    }

    /**
     * Blurs the selected cell's photo into a temp copy, which then shows in that cell.
     */
    @Override
    public void OnBlurClick() {
        final Uri uri = getPhotoSelected();
        if (uri == null) return;
        // Kept now, so the blurred copy goes to the cell that was selected on click even if the
        // selection changes meanwhile.
        final RectanglePhoto cell = managerRectanglePhoto.getRectanglePhotoSelected();
        UtilLib.getInstance().showLoading(this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            File fileBlur;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // Decoding, blurring and writing all run off the UI thread; fileBlur stays null on
                // any failure.
                Bitmap bitmap = RectanglePhoto.decodePhoto(PhotoEditorActivity.this, uri);
                if (bitmap == null) return;
                try {
                    File file = createTempPhoto("blur");
                    if (saveBitmapToJPG(blur(bitmap), file)) fileBlur = file;
                } catch (IOException e) {
                    fileBlur = null;
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                if (fileBlur != null) cell.reLoad(Uri.fromFile(fileBlur), null, true);
                else T.show(R.string.error_save_image);
            }
        });
    }

    /**
     * A blurred copy: shrunk to an eighth and back, smoothed both ways.
     */
    private static Bitmap blur(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // For example, 1000x600 shrinks to 125x75 and scales back up. Math.max keeps a side
        // smaller than 8 px at 1 px instead of 0.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    // ---------------------------------------------------------------- save, share, back

    @Override
    public void OnSaveClick() {
        // When the check fails here, a later grant under SAVE_PHOTO comes back through
        // onRequestPermissionsResult and calls this method again.
        if (UtilLib.getInstance().isPermissionAllow(this, RequestCode.SAVE_PHOTO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            capture(AppConst.ACTION_SAVE, new OnCapture() {
                @Override
                public void onSuccess(String filePath) {
                    // Scanning adds the new file to the media store.
                    MediaScannerConnection.scanFile(PhotoEditorActivity.this, new String[]{filePath}, null, null);
                    T.show(R.string.editor_message_saved);
                }

                @Override
                public void onFail() {
                    T.show(R.string.error_save_image);
                }
            });
        }
    }

    @Override
    public void OnShareClick() {
        if (UtilLib.getInstance().isPermissionAllow(this, RequestCode.SAVE_PHOTO_FOR_SHARE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            capture(AppConst.ACTION_SHARE, new OnCapture() {
                @Override
                public void onSuccess(String filePath) {
                    AppUtils.sharePhoto(PhotoEditorActivity.this, new File(filePath), "image/png", R.string.editor_tool_share);
                }

                @Override
                public void onFail() {
                    T.show(R.string.error_save_image);
                }
            });
        }
    }

    /**
     * The permission asked by Save or Share was answered: granted, the action goes on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled request, ends here.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        if (requestCode == RequestCode.SAVE_PHOTO) OnSaveClick();
        else if (requestCode == RequestCode.SAVE_PHOTO_FOR_SHARE) OnShareClick();
    }

    /**
     * Writes the main area as it shows (without the selection mask): for AppConst.ACTION_SAVE a new
     * JPG in PATH_FILE_SAVE_PHOTO, for ACTION_SHARE the PNG NAME_PHOTO_SHARE in the hidden share
     * folder. onCapture hears the file's path, or onFail when it could not be written.
     */
    public void capture(int action, OnCapture onCapture) {
        Bitmap bitmap = captureMainArea(true);
        String path;
        boolean isSaved;
        if (action == AppConst.ACTION_SHARE) {
            path = AppConst.PATH_FILE_SAVE_SHARE_PHOTO + AppConst.NAME_PHOTO_SHARE;
            // The share file always has the same name, so each share writes over the last one; the
            // HIDE_FOLDER_SHARE file must also exist or be created for success.
            isSaved = ExtraUtils.saveBitmapToPNG(bitmap, path) && createFile(AppConst.HIDE_FOLDER_SHARE);
        } else {
            // A timestamp to the second; for example, a second save within the same second gets
            // "_1" before the extension.
            String name = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.NAME_PHOTO_SAVE
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File file = new File(name + AppConst.FORMAT_SAVE);
            // Counts up until the name is free, so an existing photo is never overwritten.
            for (int i = 1; file.exists(); i++) file = new File(name + "_" + i + AppConst.FORMAT_SAVE);
            path = file.getPath();
            isSaved = saveBitmapToJPG(bitmap, file);
        }
        if (isSaved) onCapture.onSuccess(path);
        else onCapture.onFail();
    }

    private static boolean saveBitmapToJPG(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100. The finally block closes the stream even when compress throws.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean createFile(String path) {
        try {
            File file = new File(path);
            // True when the file already existed or was just created.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void OnBackClick() {
        finish();
    }

    /**
     * Back closes the open panel first.
     */
    @Override
    public void onBackPressed() {
        // listFilter is built in onCreateScene, while the other panels may still be null. Each
        // panel that was open closes and consumes Back.
        if (listFilter.onBackPressed()) return;
        if (listFrame != null && listFrame.onBackPressed()) return;
        if (listLayout != null && listLayout.onBackPressed()) return;
        if (listText != null && listText.onBackPressed()) return;
        if (listColor != null && listColor.onBackPressed()) return;
        OnBackClick();
    }

    /**
     * A panel takes the place of the top bar; the panels show it again when they close.
     */
    private void openPanel() {
        toolsTop.setVisibleLayoutTopPhotoEditor(View.INVISIBLE);
    }

    /**
     * The main area as a Bitmap of its size, without the selection mask (and without the filter
     * unless withFilter).
     */
    public Bitmap captureMainArea(boolean withFilter) {
        Bitmap bitmap = Bitmap.createBitmap((int) rectangleMain.getWidth(), (int) rectangleMain.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the canvas so that the main area's top-left corner lands at the bitmap's origin.
        canvas.translate(-rectangleMain.getX(), -rectangleMain.getY());
        managerRectanglePhoto.hideAllMask();
        rectangleFilter.setVisible(withFilter);
        rectangleMain.onDraw(canvas);
        // Afterwards the filter is always made visible and the masks shown, whatever their state
        // before the capture.
        rectangleFilter.setVisible(true);
        managerRectanglePhoto.showAllMask();
        return bitmap;
    }
}
