/*
 * A touchable AndEngine sprite that reports press, move, move-out, release and click to a single
 * IButtonSprite listener. It tracks one press at a time through a flag, and it tints itself grey
 * from the down event until the press ends in any way.
 */
package com.selravik.butterfly.photo.frame.frame.ui.base;

import com.selravik.butterfly.photo.frame.frame.ui.interfaces.IButtonSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * A menu button of the engine menu: turns the touches on its area into IButtonSprite calls. It is
 * tinted while pressed; a release inside after a press is a click, a move out of the area cancels it.
 */
public class BaseSpriteMenu extends Sprite {
    private IButtonSprite mIButtonSprite;
    /**
     * Only ACTION_DOWN sets this. A move outside, a release or a cancel clears it, so once the
     * finger has left the area no later event can turn that press into a click.
     */
    private boolean isPressed = false;

    public BaseSpriteMenu(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
        this.mIButtonSprite = mIButtonSprite;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // With no listener set, the touch is reported as unhandled and none of the tracking below
        // runs.
        if (mIButtonSprite == null) {
            return false;
        }
        // With touch-area binding on ACTION_DOWN, moves and the release come here even outside.
        boolean inside = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                isPressed = true;
                // The sprite is tinted to 70% grey, and every path that ends a press sets it back
                // to white.
                setColor(0.7f, 0.7f, 0.7f);
                mIButtonSprite.onDown(this);
                break;
            case TouchEvent.ACTION_MOVE:
                if (!isPressed) {
                    break;
                }
                if (inside) {
                    mIButtonSprite.onMove(this);
                } else {
                    isPressed = false;
                    setColor(Color.WHITE);
                    mIButtonSprite.onMoveOut(this);
                }
                break;
            case TouchEvent.ACTION_UP:
                // This is read before the flag is cleared. For example, down, then a move out (the
                // flag goes false), then a move back in and a release gives onUp but no onClick.
                boolean click = isPressed && inside;
                isPressed = false;
                setColor(Color.WHITE);
                // onUp is sent for every release, even one that had no press before it.
                mIButtonSprite.onUp(this);
                if (click) {
                    mIButtonSprite.onClick(this);
                }
                break;
            // A cancel only resets the state and notifies no listener.
            case TouchEvent.ACTION_CANCEL:
                isPressed = false;
                setColor(Color.WHITE);
                break;
        }
        // Every action, including ones not listed above, is reported as handled while a listener
        // is set.
        return true;
    }
}
