/*
 * onCreate reads the intent to choose the mode and the selection limit, then loadFiles scans the
 * folders on a background thread. It publishes the sorted result into mListFile and the grid
 * adapter only when the scan completes. Taps in pick mode toggle files in mListSelected, which the
 * adapter also reads so that recycled cells show the right mark. Done turns the selection into a
 * list of paths and either returns it to the caller or starts the editor with it. In album mode a
 * tap instead opens the share and wallpaper actions.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.AppUtils;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.adapter.GalleryAdapter;
import com.selravik.butterfly.photo.frame.frame.ui.livewallpaper.MainLiveWallpaperService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

/**
 * Grid of image files. Pick mode (default): the device's picture folders; the user picks
 * MIN_SIZE_SELECT_PHOTO..BUNDLE_KEY_GRID_STYLE photos, which go to the editor (or back to the
 * caller when started for result). Album mode (BUNDLE_KEY_PHOTO_SAVED_PATH): the saved photos,
 * each can be shared or set as the live wallpaper's background.
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Fill colour behind a selected cell; it shows through as a border because markCell pads the
     * cell.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#3F51B5");

    private GridView mGridView;
    private TextView mTextTitle;
    private TextView mTextDone;
    private TextView mTextEmpty;

    /**
     * Files in grid order. onItemClick indexes it by position, so it is also the list handed to
     * the adapter.
     */
    private final ArrayList<File> mListFile = new ArrayList<>();
    /**
     * Selected files in the order they were tapped, which becomes the order of the paths sent on.
     * Removal relies on File.equals, which compares paths.
     */
    private final ArrayList<File> mListSelected = new ArrayList<>();
    /**
     * Non-null switches the screen to album mode (see isAlbum).
     */
    private String mPathSaved;
    /**
     * Upper limit on picks. It is MAX_SIZE_SELECT_PHOTO when the caller put no
     * BUNDLE_KEY_GRID_STYLE extra.
     */
    private int mMaxSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mGridView = findViewById(R.id.grid_gallery);
        mTextTitle = findViewById(R.id.text_gallery_title);
        mTextDone = findViewById(R.id.text_gallery_done);
        mTextEmpty = findViewById(R.id.text_gallery_empty);

        mPathSaved = getIntent().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH);
        mMaxSelect = getIntent().getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, AppConst.MAX_SIZE_SELECT_PHOTO);

        mGridView.setNumColumns(AppConst.COLUMNS_GRID_GALLERY);
        mGridView.setOnItemClickListener(this);
        mTextDone.setOnClickListener(this);
        // Album mode hides Done because nothing is picked there.
        if (isAlbum()) {
            mTextTitle.setText(R.string.text_gallery_album);
            mTextDone.setVisibility(View.GONE);
        } else {
            updateTitle();
        }
        loadFiles();
    }

    private boolean isAlbum() {
        return mPathSaved != null;
    }

    private void updateTitle() {
        // Fills the selected count and the limit into the title string; for example 2 and 4 after
        // two picks with a limit of 4.
        mTextTitle.setText(getString(R.string.text_gallery_selected, mListSelected.size(), mMaxSelect));
    }

    private void loadFiles() {
        // Walking folders and sorting run off the UI thread; only onCompleted touches views and
        // mListFile.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            // Filled only on the background thread and copied into mListFile in onCompleted, so
            // the list the grid reads never changes while the scan runs.
            final ArrayList<File> files = new ArrayList<>();

            @Override
            public void onDoBackGround(boolean isCancelled) {
                if (isAlbum()) {
                    // Album mode lists only the top level of the saved folder.
                    listImages(new File(mPathSaved), files, false);
                } else {
                    // Pick mode walks Pictures and then DCIM, including every sub-folder.
                    listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, true);
                    listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, true);
                }
                // Newest first; the name breaks ties so the order is stable.
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // b is compared against a so that newer files come first; for example, if
                        // a is at 200 and b at 100, Long.compare(100, 200) is -1 and a sorts
                        // first.
                        int byTime = Long.compare(b.lastModified(), a.lastModified());
                        return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
                    }
                });
            }

            @Override
            public void onCompleted() {
                // The screen may have been closed during the scan, and its views are then no
                // longer used.
                if (isFinishing()) {
                    return;
                }
                mListFile.clear();
                mListFile.addAll(files);
                mGridView.setAdapter(new GalleryAdapter(GalleryActivity.this, mListFile) {
                    @Override
                    public View getView(int position, View view, ViewGroup viewGroup) {
                        View cell = super.getView(position, view, viewGroup);
                        // Grid cells are recycled, so every bind sets the mark again from
                        // mListSelected instead of keeping the old view's look.
                        markCell(cell, mListSelected.contains(getItem(position)));
                        return cell;
                    }
                });
                mTextEmpty.setVisibility(mListFile.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Image files (IMAGE_ACCEPT_EXTENSIONS) in folder; hidden files and folders (the app's temp
     * and share files) are skipped.
     */
    private static void listImages(File folder, List<File> out, boolean recursive) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, so such a folder adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Skipping these before the directory test means a hidden folder's contents are never
            // walked.
            if (file.getName().startsWith(AppConst.DOT)) {
                continue;
            }
            if (file.isDirectory()) {
                if (recursive) {
                    listImages(file, out, true);
                }
            } else if (isImage(file)) {
                out.add(file);
            }
        }
    }

    private static boolean isImage(File file) {
        // Lower-casing with Locale.US does not depend on the device language, so "PHOTO.JPG"
        // matches an entry "jpg" through the DOT + extension suffix.
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
            if (name.endsWith(AppConst.DOT + extension)) {
                return true;
            }
        }
        return false;
    }

    private void markCell(View cell, boolean selected) {
        // Four density-independent pixels: at density 2.0 this gives an 8 px border.
        int border = selected ? Math.round(4 * getResources().getDisplayMetrics().density) : 0;
        cell.setPadding(border, border, border, border);
        cell.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
        // The unselected branch resets alpha to 1, so a recycled cell does not stay faded.
        cell.setAlpha(selected ? 0.6f : 1f);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = mListFile.get(position);
        if (isAlbum()) {
            showAlbumActions(file);
            return;
        }
        // Tapping a selected file deselects it; that works even when the limit has been reached.
        if (mListSelected.remove(file)) {
            markCell(view, false);
        } else if (mListSelected.size() >= mMaxSelect) {
            showToast(getString(R.string.message_gallery_too_many, mMaxSelect));
            return;
        } else {
            mListSelected.add(file);
            markCell(view, true);
        }
        updateTitle();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.text_gallery_done) {
            return;
        }
        // With too few picks the screen stays open.
        if (mListSelected.size() < AppConst.MIN_SIZE_SELECT_PHOTO) {
            showToast(getString(R.string.message_gallery_too_few, AppConst.MIN_SIZE_SELECT_PHOTO));
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (File file : mListSelected) {
            paths.add(file.getAbsolutePath());
        }
        // getCallingActivity is non-null only when this screen was started for a result (the
        // editor's add-photo tool); then only the paths go back.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, paths);
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, PhotoEditorActivity.class);
            // Copies every extra the menu sent (editor type, frame path and category), so the
            // editor receives them too.
            intent.putExtras(getIntent());
            intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO, paths);
            // A frame has as many cells as it asked for; a collage gets one cell per photo.
            int type = getIntent().getIntExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, PhotoEditorActivity.TYPE_EDITOR);
            // For example, a frame allowing 4 photos with 2 picked gets grid style 4, while a
            // collage with 3 picked gets 3.
            intent.putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, type == PhotoEditorActivity.TYPE_FRAME ? mMaxSelect : paths.size());
            startActivity(intent);
        }
        // The gallery closes in both cases, so Back from the editor returns past it.
        finish();
    }

    private void showAlbumActions(final File file) {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.text_gallery_share), getString(R.string.text_gallery_set_wallpaper)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 0 is the first item (share); any other index is the second item
                                // (wallpaper), matching the order of the items array.
                                if (which == 0) {
                                    AppUtils.sharePhoto(GalleryActivity.this, file, "image/*", R.string.text_gallery_share);
                                } else {
                                    setWallpaper(file);
                                }
                            }
                        })
                .show();
    }

    private void setWallpaper(File file) {
        // The path is stored under the service's key before the system picker opens.
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, file.getAbsolutePath());
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, MainLiveWallpaperService.class));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.message_gallery_no_wallpaper));
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
