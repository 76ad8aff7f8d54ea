// Stand-in for the maker's base.libs MainBaseActivity (an AndEngine activity base), written from this app's callers only.
package base.libs.andengine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

import java.util.ArrayList;

/**
 * Shows the activity's layout, builds the Scene in its RenderSurfaceView (onCreateResources then
 * onCreateScene) and runs the engine's update loop while resumed.
 */
public abstract class MainBaseActivity extends Activity {
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private RenderSurfaceView mRenderSurfaceView;
    private Scene mMainScene;
    private final Engine mEngine = new Engine(new Runnable() {
        @Override
        public void run() {
            if (mRenderSurfaceView != null) mRenderSurfaceView.invalidate();
        }
    });

    protected abstract int getLayoutID();
    protected abstract int getRenderSurfaceViewID();
    protected abstract void onCreateResources();
    protected abstract void onCreateScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        mRenderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ConfigScreen.SCREENWIDTH = metrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
        mMainScene = new Scene();
        mEngine.setScene(mMainScene);
        onCreateResources();
        onCreateScene();
        mRenderSurfaceView.setScene(mMainScene);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        mEngine.stop();
        super.onPause();
    }

    public Scene getMainScene() { return mMainScene; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public RenderSurfaceView getRenderSurfaceView() { return mRenderSurfaceView; }

    /** Loads assets/pFolder+pFile scaled to pWidth x pHeight; null when it cannot be read. */
    public ITextureRegion loadTextureRegion(String pFolder, String pFile, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pList) {
        return TextureRegion.loadAsset(this, pFolder + pFile, pWidth, pHeight, pList);
    }

    /** Loads an image file scaled to pWidth x pHeight; null on failure. */
    public ITextureRegion loadTextureRegion(String pAbsoluteFilePath, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pList) {
        try {
            return TextureRegion.load(BitmapFactory.decodeFile(pAbsoluteFilePath), pWidth, pHeight, pList);
        } catch (Exception e) {
            return null;
        }
    }

    public ITextureRegion loadTextureRegion(Bitmap pBitmap, ArrayList<BitmapTextureAtlas> pList) {
        return pBitmap == null ? null : TextureRegion.load(pBitmap, pBitmap.getWidth(), pBitmap.getHeight(), pList);
    }

    /** Detaches pEntity, unregistering it and its children as touch areas. */
    public void removeEntity(IEntity pEntity) {
        if (pEntity == null) return;
        mMainScene.unregisterTouchAreaTree(pEntity);
        pEntity.detachSelf();
    }
}
