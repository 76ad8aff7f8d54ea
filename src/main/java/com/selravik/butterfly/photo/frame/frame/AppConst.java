/*
 * Shared constants for storage paths, preference and bundle keys, grid sizes, asset locations and
 * server URLs, read statically across the app. Several paths are built by concatenation when the
 * class initializes. The *_PATH and URL_* templates carry %s and %d placeholders that callers fill
 * with String.format, a string for %s and an integer for %d. A few fields are static but not
 * final, so they can be reassigned at runtime, while the finals derived from them keep the value
 * computed at class load.
 */
package com.selravik.butterfly.photo.frame.frame;

import java.util.Arrays;
import java.util.List;

public class AppConst {

    public static String NAME_STORE = "ExampleStudio";
    public static String PHOTO_EDITOR = "com.selravik.picture.grid.art.frame";

    /**
     * A relative path with no leading slash. TEMP_PHOTO and everything built on it copy this value
     * during class initialization, so assigning a new value here later leaves them unchanged.
     */
    public static String PATH_FILE_SAVE_PHOTO =  "mnt/sdcard/Pictures_ButterflyPhotoFrame/";
    public static String PATH_FILE_SAVE_TEMP = "Temp";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_TEXT = 3;

    /**
     * The values are 0, 1 and 3, not a contiguous range, so compare against the named constants
     * rather than iterate or index by them.
     */
    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_BLUR = 3;

    public static final int RELOAD_FRAMES_TIME_POINT = 5;
    public static final int RELOAD_STICKER_TIME_POINT = 5;

    /**
     * Entries are lowercase with no dot, whereas FORMAT_SAVE and FORMAT_LAYOUT include the dot; an
     * entry equals "jpg", not ".jpg" or "JPG".
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = new String[]{"jpg", "png", "gif", "jpeg"};
    public static final String FORMAT_SAVE = ".jpg";
    public static final String FORMAT_LAYOUT = ".png";

    /**
     * ASSETS has no trailing slash, unlike ASSETS_STICKER and the sticker roots, so callers must
     * add "/" before a file name.
     */
    public static final String ASSETS = "file:///android_asset";
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    public static final int MAX_SIZE_SELECT_PHOTO = 9;

    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";

    /**
     * Each cache key pairs with a counter key, one pair for frames and one for stickers.
     */
    public static final String SHARE_PREFS_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARE_PREFS_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";
    public static final String SHARE_PREFS_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARE_PREFS_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";

    public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";

    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String NAME_PHOTO_SHARE = ".share.png";

    /**
     * Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    });

    public static final String DOT = ".";

    /**
     * Resolves to "mnt/sdcard/Pictures_ButterflyPhotoFrame/.IMG/". HIDE_FOLDER_TEMP_PHOTO then
     * names a ".nomedia" file inside it, a marker that tells Android's media scanner to skip that
     * folder.
     */
    public static final String TEMP_PHOTO =  PATH_FILE_SAVE_PHOTO + ".IMG/";
    public static final String NO_MEDIA = ".nomedia";
    public static final String HIDE_FOLDER_TEMP_PHOTO =  TEMP_PHOTO + NO_MEDIA;
    public static final String HIDE_FOLDER_SHARE =  PATH_FILE_SAVE_SHARE_PHOTO + NO_MEDIA;

    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
    public static final String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";

    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";

    public static final String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
    public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";

    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";

    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String BUNDLE_KEY_GRID_STYLE= "BUNDLE_KEY_GRID_STYLE";

    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR= "BUNDLE_KEY_TYPE_PHOTO_EDITOR";

    public static final float ZOOM_MIN = 0.1f;
    public static final float ZOOM_MAX = 5f;

    public static final int LIMIT_STICKER_PAGE_LOAD = 3;
    public static final int COLUMNS_GRID_GALLERY = 4;
    public static final int COLUMNS_GRID_STICKER = 3;
    public static final int COLUMNS_GRID_FRAME = 3;
    public static final int COLUMNS_STATUS = 3;

    /**
     * The frame grid holds 4 × 5 = 20 cells and the emoticon grid 6 × 2 = 12.
     */
    public static final int FRAME_MAX_COLUMNS = 4;
    public static final int FRAME_MAX_ROWS = 5;
    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int EMOTICON_MAX_ROWS = 2;

    public static final int INDEX_ADS_CATEGORY_FRAME = 2;

    /**
     * Formatting with a string and an integer, e.g. ("emo", 3), gives
     * ".../.IMG/Stickers/emo/.image_3.png"; a non-integer for %d throws
     * IllegalFormatConversionException.
     */
    public static final String SAVE_STICKER_PATH = TEMP_PHOTO  + "Stickers/%s/.image_%d.png";
    public static final String SAVE_PHOTO_FRAMES_PATH = TEMP_PHOTO + "Frames/%s/.image_%d.png";

    /**
     * The sticker asset roots end with "/", so a file name can be appended directly.
     */
    public static final String ASSETS_STICKER = "file:///android_asset/sticker/";
    public static final String ASSETS_STICKER_EMO = "file:///android_asset/sticker/emo/";
    public static final String ASSETS_STICKER_BODY ="file:///android_asset/sticker/body/";

    public static final int ALPHA_STICKER_TATTOO = 50;
    public static final int ALPHA_FILTER = 20;

    public static final int WIDTH_FRAME = 600;
    public static final int PERCENT_TOP = 7;
    public static final int HEIGHT_FRAME = 700;

    public static final int SCREEN_ORIGIN_WIDTH = 720;
    public static final int SCREEN_ORIGIN_HEIGHT = 1280;
    public static final int FRAME_COVER_HEIGHT = 316;

    public static final String FOLDER_APP = "/ExampleStudio/";
    /**
     * Each root equals the part of SAVE_STICKER_PATH or SAVE_PHOTO_FRAMES_PATH before "/%s", so
     * every file formatted from those templates lies under one of these two roots.
     */
    public static final String ROOT_SAVE_STICKER = TEMP_PHOTO + "Stickers";
    public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";

    /**
     * LINK_ROOT has no trailing slash, so every suffix joined to it starts with "/".
     * SERVER_ENDPOINT ends with "/".
     */
    public static final String LINK_ROOT = BuildConfig.SERVER_ENDPOINT + "APP_DG";
    /**
     * URL_LAYOUT and FOLDER_FILTER are bare suffixes that are not joined to LINK_ROOT here. Each
     * starts and ends with "/", so a caller must add a base in front and a file name with its
     * extension behind.
     */
    public static final String URL_LAYOUT = "/APP/PhotoEditor/Layout/";
    public static final String FORMAT_FRAME = ".png";

    /**
     * Matches the "frame%d" file names in the frame URL templates.
     */
    public static final String PREFIX_THUMB_FRAME = "frame";

    public static final String URL_TO_PHOTO_FRAMES = LINK_ROOT + "/APP/PhotoEditor/Frames";
    /**
     * With ("x", 2), the thumbnail template gives LINK_ROOT +
     * "/APP/PhotoEditor/Frames/x/Thumb/frame2.png", and the image template gives the same path
     * without "/Thumb".
     */
    public static final String URL_PHOTO_FRAME_THUMB = LINK_ROOT + "/APP/PhotoEditor/Frames" + "/%s/Thumb/frame%d.png";
    public static final String URL_PHOTO_FRAME_IMAGE= LINK_ROOT + "/APP/PhotoEditor/Frames" + "/%s/frame%d.png";
    /**
     * Only %s is filled here, so the caller supplies the whole icon file name including its
     * extension.
     */
    public static final String URL_TAB_STICKER_ICON = AppConst.LINK_ROOT + "/APP/PhotoEditor/Sticker/IconSticker/%s";
    /**
     * Ends with "/", unlike URL_TO_PHOTO_FRAMES, so an icon name is appended directly.
     */
    public static final String URL_TO_CATEGORY_ICON = LINK_ROOT + "/APP/PhotoEditor/Frames/IconAndCover/";

    /**
     * Takes the same arguments as SAVE_STICKER_PATH; the remote name "image_%d.png" and the local
     * ".image_%d.png" differ only by the leading dot.
     */
    public static final String URL_IMAGE_STICKER = AppConst.LINK_ROOT + "/APP/PhotoEditor/Sticker/%s/image_%d.png";

    public static final String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";
    public static final String FIRST_TAB_STICKER_NAME = "Tattoo";

    public static final String[] COLOR_ITEMS = new String[] {
            "#f5f5f5",
            "#e7e7e7"
    };

    // ------------------- SETTING BGG ------------------------
    public static final String KEY_SAVE_SETTING_ADS = "KEY_SAVE_SETTING_ADS";


    //  -------------------- Admob Key -------------
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    public static final String KEY_ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_MOREAPPS = "YOUR_ADMOB_NATIVE_MOREAPPS_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_MENU = "YOUR_ADMOB_NATIVE_MENU_UNIT_ID";

    //  --------------------- FB ADS -------------------
    public static final String KEY_FACEBOOK_BANNER  = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_NATIVE  = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";


    /**
     * These folders are relative to the asset root, without the ASSETS prefix, and only the layout
     * folder name ends with "/".
     */
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
    public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";

    // ---- SHARE PREFS ----
    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";

    // ---- Share Content ----
    public static final String MESSAGE_SHARE = "Photo create by: ";
    /**
     * Both share messages end with ": ", so text appended after them reads as the source; this one
     * is the Vietnamese variant.
     */
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    /**
     * Filter images use ".jpg" through FORMAT_FILTER, whereas frames and layouts use ".png", so
     * the extension depends on which folder a name comes from.
     */
    public static final String FOLDER_FILTER = "/APP/PhotoEditor/Filter/";
    public static final String FORMAT_FILTER = ".jpg";
}
