/*
 * Live wallpaper engine service. Its camera matches the real display size in pixels, and it builds
 * two transparent full-screen layers. The lower layer holds the Background sprite, loaded from a
 * file path saved in shared preferences. The upper layer holds the shooting stars from SaoBang and
 * the touch-driven StarEffects. AndEngine calls onCreateResources before onCreateScene, so
 * mBackground already exists when the scene loads the saved path. Wallpaper scroll offsets go to
 * Background. onResume reloads the image only when the saved path has changed.
 */
package com.selravik.butterfly.photo.frame.frame.ui.livewallpaper;

import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements IOnSceneTouchListener {
    /**
     * Set to the running service in onCreateResources; it stays null until then.
     */
    public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic = null;

    /**
     * Preference key under which the background photo's file path is stored.
     */
    public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";

    /**
     * Lower layer, which holds only the background sprite.
     */
    Rectangle mRectangleBg = null;
    /**
     * Upper layer for the star effects; it is attached after mRectangleBg, so it draws above the
     * background.
     */
    Rectangle mRectangleTop = null;
    public Background mBackground;
    @Override
    public EngineOptions onCreateEngineOptions() {
        final WindowManager windowManager = (WindowManager) MainLiveWallpaperService.this.getSystemService(WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        // Written into the shared static config, which Background and SaoBang read for sizing, so
        // it must be set before the scene is created.
        ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
        ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();

        Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = "+ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = "+ConfigLibsWallpaper.CAMERA_WIDTH_REAL);

        // The camera equals the display, so scene coordinates are screen pixels.
        mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);

        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);

        return mEngineOptions;
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        super.onCreateScene(pOnCreateSceneCallback);
        // Touches are consumed here, and the star effects are driven from onTouchEvent instead.
        mScene.setOnSceneTouchListener(this);
        // Preferences must be initialised before the saved path is read below.
        SharePrefUtils.init(this);
        mRectangleBg = new Rectangle(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL , ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, getVertexBufferObjectManager());
        mRectangleBg.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleBg);
        if(mBackground != null){
            myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            // An empty string means no photo has been saved yet. myFilePath records the loaded
            // path so that onResume does not load it again.
            if(myFilePath.length() != 0) mBackground.reloadBackground(mRectangleBg, myFilePath);
        }
        mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth() , mRectangleBg.getHeight(),
                getVertexBufferObjectManager());
        mRectangleTop.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleTop);

        // SaoBang registers its own repeating timer on the scene, so no reference to it is kept
        // here.
        new SaoBang(this, mRectangleTop);
         mStarEffects = new StarEffects(this, mRectangleTop);
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        super.onCreateResources(pOnCreateResourcesCallback);
        mMainLiveWallpaperServiceStatic = this;
        mBackground = new Background(this);

        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
        super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
        // Offsets can arrive before resources exist, hence the null check.
        if(mBackground != null){
            mBackground.onOffsetsChanged(pXOffset);
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {
        // Returning true marks every scene touch as handled.
        return true;
    }

    /**
     * Path currently shown as the background; onResume compares it with the saved value.
     */
    String myFilePath = "";
    StarEffects mStarEffects;

    @Override
    protected void onTouchEvent(MotionEvent pMotionEvent) {
        super.onTouchEvent(pMotionEvent);
        // Any exception from the star effect is caught and ignored, so a touch never ends in an
        // error.
        try {
            if(mStarEffects != null){
                mStarEffects.addTouch(pMotionEvent.getX(), pMotionEvent.getY(), mRectangleTop);
            }
        }catch(Exception ex){

        }
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        // onResume can run before the scene is built, when the layer and Background are still
        // null.
        if(mBackground != null && mRectangleBg != null) {
            String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            // reload only when a new, non-empty background path has been saved
            if (!myFilePath.equals(filePath) && filePath.length() > 0){
                mBackground.reloadBackground(mRectangleBg, filePath);
                myFilePath = filePath;
            }
        }
    }
}
