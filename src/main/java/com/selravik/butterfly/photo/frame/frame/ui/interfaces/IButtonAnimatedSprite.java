/*
 * Touch callbacks for an AnimatedSprite button (click, press, release, move and move-out), each
 * given the sprite and returning an AnimatedSprite.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
    AnimatedSprite onClick(final AnimatedSprite spriteControl);

    AnimatedSprite onDown(final AnimatedSprite spriteControl);

    AnimatedSprite onUp(final AnimatedSprite spriteControl);

    AnimatedSprite onMove(final AnimatedSprite spriteControl);

    AnimatedSprite onMoveOut(final AnimatedSprite spriteControl);
}
