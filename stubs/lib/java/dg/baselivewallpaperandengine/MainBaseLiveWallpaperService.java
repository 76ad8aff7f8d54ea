// Stand-in for the maker's dg.baselivewallpaperandengine MainBaseLiveWallpaperService (an AndEngine live wallpaper base), written from this app's callers only.
package dg.baselivewallpaperandengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import base.libs.andengine.ConfigScreen;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import java.util.ArrayList;

/**
 * A wallpaper whose engine builds the game once (onCreateEngineOptions, onCreateResources, then
 * onCreateScene when the resources are reported finished), forwards offsets, touches and
 * visibility (onResume), and while visible runs the update loop and draws the scene on its surface.
 */
public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    protected Camera mCamera;
    protected EngineOptions mEngineOptions;
    protected Scene mScene;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private SurfaceHolder mDrawHolder;
    private final org.andengine.engine.Engine mLoop = new org.andengine.engine.Engine(new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    });

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    @Override
    public void onDestroy() {
        mLoop.stop();
        super.onDestroy();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        mScene = new Scene();
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
    }

    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
    }

    /** Feeds the touch to the scene (touch areas, then its scene touch listener). */
    protected void onTouchEvent(MotionEvent pMotionEvent) {
        if (mScene != null) mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent));
    }

    protected synchronized void onResume() {
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public Scene getmScene() { return mScene; }

    public void removeEntity(IEntity pEntity) {
        if (pEntity == null) return;
        if (mScene != null) mScene.unregisterTouchAreaTree(pEntity);
        pEntity.detachSelf();
    }

    /** Loads an image file fitted inside pWidth x pHeight (keeping its aspect ratio); null on failure. */
    public ITextureRegion loadTextureRegion(String pAbsoluteFilePath, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pList) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(pAbsoluteFilePath);
            if (bitmap == null) return null;
            float scale = Math.min(pWidth / (float) bitmap.getWidth(), pHeight / (float) bitmap.getHeight());
            return TextureRegion.load(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), pList);
        } catch (Exception e) {
            return null;
        }
    }

    private void createGame() throws Exception {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ConfigScreen.SCREENWIDTH = metrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
        onCreateEngineOptions();
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                try {
                    onCreateScene(new OnCreateSceneCallback() {
                        @Override
                        public void onCreateSceneFinished(Scene pScene) {
                            mScene = pScene;
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                mLoop.setScene(mScene);
            }
        });
    }

    /**
     * Each loop tick locks the visible wallpaper surface, clears it to black and has the scene
     * draw itself onto a Canvas, skipping the frame while no surface is visible or no scene exists
     * yet. In this stub frames are drawn with a Canvas, unlike AndEngine, which renders its scenes
     * through OpenGL ES.
     */
    private void drawFrame() {
        SurfaceHolder holder = mDrawHolder;
        if (holder == null || mScene == null) return;
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(android.graphics.Color.BLACK);
                mScene.onDraw(canvas);
            }
        } catch (RuntimeException e) {
            // no surface to draw on (yet)
        } finally {
            if (canvas != null) holder.unlockCanvasAndPost(canvas);
        }
    }

    private class LiveWallpaperEngine extends Engine {
        private SurfaceHolder mHolder;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            if (mScene != null) return;
            try {
                createGame();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mHolder = holder;
            if (isVisible()) mDrawHolder = holder;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (mDrawHolder == holder) mDrawHolder = null;
            mHolder = null;
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                mDrawHolder = mHolder;
                MainBaseLiveWallpaperService.this.onResume();
                mLoop.start();
            } else if (mDrawHolder == mHolder) {
                mLoop.stop();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            MainBaseLiveWallpaperService.this.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            MainBaseLiveWallpaperService.this.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            if (mDrawHolder == mHolder) mLoop.stop();
            super.onDestroy();
        }
    }
}
