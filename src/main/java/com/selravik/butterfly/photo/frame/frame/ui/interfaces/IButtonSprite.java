/*
 * The same five touch callbacks for a plain Sprite button, each taking and returning a Sprite.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
    Sprite onClick(final Sprite spriteControl);
    Sprite onDown(final Sprite spriteControl);
    Sprite onUp(final Sprite spriteControl);
    Sprite onMove(final Sprite spriteControl);
    Sprite onMoveOut(final Sprite spriteControl);
}
