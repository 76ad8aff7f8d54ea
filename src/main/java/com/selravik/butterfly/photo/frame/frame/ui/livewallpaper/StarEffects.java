/*
 * On each touch, creates STARS_PER_TOUCH small rectangles centred on the point. Each one runs a
 * single parallel modifier that moves it SPREAD units in a random direction, scales it from 1 to
 * 0.2 and fades it from 1 to 0 over DURATION. When the modifier finishes, it hands the star to the
 * wallpaper service's removeEntity. Stars attach to the rectangle passed in, or to the
 * constructor's rectangle when that is null.
 */
package com.selravik.butterfly.photo.frame.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;

/**
 * Touch sparkles: each touch adds a few small stars at the touch point that fly outwards, shrink
 * and fade out over one second, and are then removed.
 */
public class StarEffects extends BaseObjectLibsWallpaper {
    private static final int STARS_PER_TOUCH = 4;
    private static final float DURATION = 1f;
    private static final float STAR_SIZE = 16;
    private static final float SPREAD = 80;

    private final Random mRandom = new Random();
    private final Rectangle mRectangleParent;

    public StarEffects(MainLiveWallpaperService mMainLiveWallpaperService, Rectangle mRectangleParent) {
        super(mMainLiveWallpaperService);
        this.mRectangleParent = mRectangleParent;
    }

    public void addTouch(float x, float y, Rectangle mRectangle) {
        Rectangle parent = mRectangle != null ? mRectangle : mRectangleParent;
        for (int i = 0; i < STARS_PER_TOUCH; i++) {
            // The top-left corner is offset by half the size, so the star's centre is on the touch
            // point.
            final Rectangle star = new Rectangle(x - STAR_SIZE / 2, y - STAR_SIZE / 2, STAR_SIZE, STAR_SIZE,
                    mVertexBufferObjectManager);
            star.setColor(1f, 0.95f, 0.6f);
            // A square turned 45 degrees reads as a small star.
            star.setRotation(45);
            // A uniform angle in [0, 2π): angle 0 moves the star 80 along +x, and π/2 moves it 80
            // along +y.
            double angle = mRandom.nextDouble() * 2 * Math.PI;
            float toX = star.getX() + (float) Math.cos(angle) * SPREAD;
            float toY = star.getY() + (float) Math.sin(angle) * SPREAD;
            star.registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(DURATION, star.getX(), toX, star.getY(), toY),
                    new ScaleModifier(DURATION, 1f, 0.2f),
                    new AlphaModifier(DURATION, 1f, 0f)) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // star is final, so this listener removes exactly the star it was registered
                    // on.
                    mMainBaseLiveWallpaperService.removeEntity(star);
                }
            });
            parent.attachChild(star);
        }
    }
}
