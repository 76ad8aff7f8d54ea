// Stand-in for the maker's dg.baselivewallpaperandengine BaseObjectLibsWallpaper, written from this app's callers only.
package dg.baselivewallpaperandengine;


import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/** Base of the wallpaper's scene parts: the service, its own texture list and the VBO manager. */
public class BaseObjectLibsWallpaper {
    protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
    protected VertexBufferObjectManager mVertexBufferObjectManager;

    public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
        mMainBaseLiveWallpaperService = pMainBaseLiveWallpaperService;
        mVertexBufferObjectManager = pMainBaseLiveWallpaperService.getVertexBufferObjectManager();
    }

    /** Loads assets/pFolder+pFile scaled to pWidth x pHeight; null when it cannot be read. */
    public ITextureRegion loadTextureRegion(String pFolder, String pFile, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pList) {
        return TextureRegion.loadAsset(mMainBaseLiveWallpaperService, pFolder + pFile, pWidth, pHeight, pList);
    }
}
