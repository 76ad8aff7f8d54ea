/*
 * Shooting-star effect for the live wallpaper. The constructor loads the star texture and
 * registers a repeating 5-second timer on the scene. Each tick adds one star sprite just above the
 * top edge at a random x. A MoveModifier carries the star 600 px left or right down to the bottom
 * of the screen, and removes the sprite when it finishes. The sprite is rotated to face its path.
 */
package com.selravik.butterfly.photo.frame.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper{
    float pw = 0;

    public SaoBang(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, final RectangularShape mRectangularShape) {
        super(mMainBaseLiveWallpaperService);
        pw = mRectangularShape.getWidth();
        // Star texture, loaded once and shared by every star sprite.
        mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64, 100, mListBitmapTextureAtlas);
        handlerAddSaoBang(mRectangularShape );
    }

    ITextureRegion mStarTTR;
    TimerHandler mTimerHandler;
    public void handlerAddSaoBang(final RectangularShape mRectangularShape ){
        // Repeating timer: a new star appears every 5 seconds for as long as the scene runs.
        mTimerHandler = new TimerHandler(5f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                addSaoBang(mRectangularShape);
            }
        });
        mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);
    }

    public void addSaoBang(RectangularShape mRectangularShape){
        // Random start x from UtilLib, between 100 and the layer width. The start y is the
        // texture's height above the top, so the star enters from off screen.
        float pX = UtilLib.getInstance().getRandomIndex(100, (int)mRectangularShape.getWidth());
        float pY = -mStarTTR.getHeight();

        // The star drifts 600 px to the right, or to the left when the random pick is 0.
        float pToX = pX + 600;

        if ( UtilLib.getInstance().getRandomIndex(0, 1) == 0){
            pToX = pX - 600;
        }

        float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;

        // Flight time of 1 to 3 seconds, from the same random helper.
        float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);

        final Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);

        float d = pToX -  pX;
        float d1 = pToY -  pY;
        // Path angle in degrees, using 3.14 for pi, minus 90 so that a straight-down path gives
        // about 0 rotation. For example, dx 600 and dy 2020 give atan2 about 1.282 rad, which is
        // 73.5 degrees, so the rotation is about -16.5.
        float ga = (float) Math.atan2(d1, d);
        float alpha = (float) (180 * ga/3.14 - 90);
        mSprite.setRotation(alpha);

        // When the move ends, the sprite is removed through the service, so finished stars don't
        // pile up on the layer.
        MoveModifier moveModifierStar = new MoveModifier(pDuration, pX, pToX, pY, pToY){
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mMainBaseLiveWallpaperService.removeEntity(mSprite);
            }
        };
        mSprite.registerEntityModifier(moveModifierStar);
        // Stars go on the layer passed to the constructor, which the service gives as its top
        // layer.
        mRectangularShape.attachChild(mSprite);

    }
}
