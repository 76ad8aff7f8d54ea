/*
 * The base onCreate sets the layout and runs onCreateResources and onCreateScene; then onCreate
 * shows one of the two menu views, wires the slide menu and asks the server for the more-apps
 * list. isMenuNative is read in both onCreate and onCreateResources, so the scene is built only
 * when the engine menu is the one shown. Menu actions build gallery intents carrying the editor
 * type and the number of photos to pick, and send them through startActivityAfterAds. Frames come
 * back from the frames screen in onActivityResult, which works out how many photos the frame holds
 * and opens the gallery in frame mode.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import base.libs.andengine.MainBaseActivity;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.AppUtils;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.RequestCode;
import com.selravik.butterfly.photo.frame.frame.ui.adapter.ListAppMenuAdapter;
import com.selravik.butterfly.photo.frame.frame.ui.model.DefineFrameForFrame;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.List;

import mylibsutil.util.UtilLib;

/**
 * The launcher. One layout holds both menu versions: the native views wired by MenuNative and the
 * engine view that shows MenuScene. R.bool.menu_native picks the one that shows. A slide menu lists
 * the more-apps list of the content server.
 */
public class MenuActivity extends MainBaseActivity {
    private static final String TAG = "MenuActivity";

    /**
     * Created only for the engine menu; it stays null in native mode, so onCreateScene attaches
     * nothing.
     */
    MenuScene menuScene;
    private DrawerLayout drawerLayout;
    private ListView listAppMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base sets the layout, then runs onCreateResources and onCreateScene.
        super.onCreate(savedInstanceState);
        ManagerAds.getInstance(this);

        boolean isNative = isMenuNative();
        // Exactly one of the two views is visible. The engine surface still exists when it is
        // hidden.
        findViewById(R.id.mainViewLayoutMenu).setVisibility(isNative ? View.VISIBLE : View.GONE);
        getRenderSurfaceView().setVisibility(isNative ? View.GONE : View.VISIBLE);
        if (isNative) {
            MenuNative.handlerMenuNative(this);
        }

        drawerLayout = findViewById(R.id.drawerLayout);
        listAppMenu = findViewById(R.id.listAppMenu);
        listAppMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from ListAppMenuAdapter, which is set only after the list arrives;
                // before that the list is empty and cannot be tapped.
                MoreApp app = (MoreApp) parent.getAdapter().getItem(position);
                // The drawer is closed before leaving, so it is shut when the user comes back.
                drawerLayout.closeDrawer(listAppMenu);
                UtilLib.getInstance().showDetailApp(MenuActivity.this, app.getPackageName());
            }
        });
        loadListMoreApp();
    }

    /**
     * The menu version setting: true shows the native views, false the engine menu.
     */
    protected boolean isMenuNative() {
        return getResources().getBoolean(R.bool.menu_native);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_menu;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.renderSurfaceView;
    }

    @Override
    protected void onCreateResources() {
        // Engine resources are loaded only when the engine menu shows.
        if (!isMenuNative()) {
            menuScene = new MenuScene(this);
            menuScene.loadResource();
        }
    }

    @Override
    protected void onCreateScene() {
        if (menuScene != null) {
            menuScene.attach();
        }
    }

    private void loadListMoreApp() {
        RestClient.getInstance().getService().getListMoreApp(AppConst.NAME_STORE)
                .enqueue(new NetworkCallback<NetResponse<List<MoreApp>>>() {
                    @Override
                    public void onSuccess(NetResponse<List<MoreApp>> response) {
                        // The answer may come after the screen started closing, and null data
                        // leaves the list empty.
                        if (!isFinishing() && response.getData() != null) {
                            listAppMenu.setAdapter(new ListAppMenuAdapter(MenuActivity.this, response.getData()));
                        }
                    }

                    @Override
                    public void onFailed(NetworkError networkError) {
                        // A failure is only logged; the slide menu stays empty.
                        AppUtils.printLogServerError(TAG, networkError);
                    }
                });
    }

    /**
     * Public so that the menu's views or scene can open and close the slide menu.
     */
    public void toggleSlideMenu() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        // When the slide menu is open, Back only closes it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Up to MAX_SIZE_SELECT_PHOTO photos for a collage.
     */
    public void nextPicListImageForPhotoCollage() {
        // The gallery limit is MAX_SIZE_SELECT_PHOTO, and Done passes the number actually picked
        // on as the collage's grid style.
        startActivityAfterAds(galleryIntent(AppConst.MAX_SIZE_SELECT_PHOTO, PhotoEditorActivity.TYPE_COLLAGE));
    }

    /**
     * One photo for the editor, or for the tattoo editor when isTattoo.
     */
    public void nextPicImageForPhotoEditor(boolean isTattoo) {
        // The gallery limit is one photo.
        startActivityAfterAds(galleryIntent(1, isTattoo ? PhotoEditorActivity.TYPE_TATTOO : PhotoEditorActivity.TYPE_EDITOR));
    }

    /**
     * The gallery, to pick up to gridStyle photos for the editor of typeEditor.
     */
    private Intent galleryIntent(int gridStyle, int typeEditor) {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, gridStyle);
        intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, typeEditor);
        return intent;
    }

    /**
     * The interstitial is asked for on the way from the menu to the gallery; the gallery opens
     * when the ad is closed, or at once when there is none.
     */
    private void startActivityAfterAds(final Intent intent) {
        ManagerAds.getInstance(this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
            @Override
            public void OnCloseAds(boolean show) {
                // show is true when an ad was displayed; a new one is then requested through
                // reloadAds.
                if (show) {
                    ManagerAds.getInstance(MenuActivity.this).reloadAds(MenuActivity.this);
                }
                // The gallery starts whether or not an ad was shown, so a missing ad never blocks
                // the way on.
                startActivity(intent);
            }
        });
    }

    /**
     * The album: the photos saved by the editor. Callers check READ_EXTERNAL_STORAGE (RequestCode.CODE_NEXT_MY_PHOTO) first.
     */
    public void openMyPhoto() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH, AppConst.PATH_FILE_SAVE_PHOTO);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was cancelled. A denial does nothing here.
        if (requestCode == RequestCode.CODE_NEXT_MY_PHOTO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMyPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The frames screen answers with the frame image path and its category.
        if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN && resultCode == RESULT_OK && data != null) {
            String framePath = data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH);
            PhotoFrames photoFrames = (PhotoFrames) data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
            // Both are needed, so with either missing nothing opens.
            if (framePath == null || photoFrames == null) {
                return;
            }
            // For example, with a category whose ranges are 0..9 giving 1 and 10..19 giving 2, a
            // click at position 12 opens the gallery allowing 2 photos in frame mode.
            Intent intent = galleryIntent(getGridStyle(photoFrames), PhotoEditorActivity.TYPE_FRAME);
            intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, framePath);
            intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, photoFrames);
            startActivityAfterAds(intent);
        }
    }

    /**
     * The number of photos the clicked frame holds: the result of the first range of the category
     * that holds the clicked frame (ranges are inclusive), 1 when none does.
     */
    private int getGridStyle(PhotoFrames photoFrames) {
        int position = photoFrames.getPositionClick();
        for (DefineFrameForFrame define : photoFrames.getDefineFrame()) {
            // Both ends are included, and when ranges overlap the first one in the list wins.
            if (define.start <= position && position <= define.end) {
                return define.result;
            }
        }
        return AppConst.MIN_SIZE_SELECT_PHOTO;
    }

    @Override
    protected void onDestroy() {
        // Called before super, while the activity is still whole.
        ManagerAds.OnDestroy();
        super.onDestroy();
    }
}
