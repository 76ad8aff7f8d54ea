/*
 * Shows a chosen photo file as the live wallpaper background and pans it sideways as the home
 * screens scroll. reloadBackground drops the previous texture and sprite and scales the new image
 * to fill the screen. It also stores how much wider than the screen the image ends up.
 * onOffsetsChanged then maps the wallpaper's horizontal offset, which runs from 0 to 1, onto that
 * extra width.
 */
package com.selravik.butterfly.photo.frame.frame.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends  BaseObjectLibsWallpaper{
    public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
        super(mMainBaseLiveWallpaperService);
    }


    /**
     * Extra width in pixels, the scaled image width minus the screen width; at zero the image
     * never moves.
     */
    float w_scroll = 0;

    Sprite mSpriteBG = null;
    ITextureRegion bgTTR;
    float scaleX = 0 ;
    float scaleY = 0 ;
    public void reloadBackground(Rectangle mRectangleBg, String pathFile) {
            // Unloads the atlases of the previous image before loading a new one, so repeated
            // reloads release the old textures.
            if(mListBitmapTextureAtlas != null){
                for(BitmapTextureAtlas mBitmapTextureAtlas : mListBitmapTextureAtlas){
                    mBitmapTextureAtlas.unload();
                }
                mListBitmapTextureAtlas.clear();
            }
            if(mSpriteBG != null){
                mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
            }

            // Loads the file at screen size; if the region is null, no sprite is added.
            bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(
                                    pathFile, ConfigScreen.SCREENWIDTH,ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
            if(bgTTR != null) {
                // Fits the image to the screen height first, keeping its aspect ratio. If that
                // leaves it narrower than the screen, it fits the width plus 100 px instead. For
                // example, a 500x1000 image on a 1080x1920 screen first gets width 960, which is
                // less than 1080. It then becomes 1180x2360, with an overflow of 100.
                float sizeH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
                float sizeW = bgTTR.getWidth() * sizeH / bgTTR.getHeight();
                if(sizeW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL ){
                    sizeW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
                    sizeH = bgTTR.getHeight() * sizeW / bgTTR.getWidth();
                }
                scaleX = sizeW / bgTTR.getWidth();
                scaleY = sizeH / bgTTR.getHeight();

                w_scroll = (sizeW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL);

                mSpriteBG = new Sprite(0,
                        0,
                        sizeW, sizeH,
                        bgTTR,
                        mVertexBufferObjectManager);
                mRectangleBg.attachChild(mSpriteBG);
            }
    }

    /**
     * Shifts the sprite left by its share of the extra width. With an overflow of 840 and an
     * offset of 0.5, the sprite sits at x = -420 and shows its middle.
     */
    public void onOffsetsChanged(float pXOffset) {
        float x = w_scroll * pXOffset;
        if(mSpriteBG != null){
            mSpriteBG.setPosition(- x,  mSpriteBG.getY());
        }
    }
}
