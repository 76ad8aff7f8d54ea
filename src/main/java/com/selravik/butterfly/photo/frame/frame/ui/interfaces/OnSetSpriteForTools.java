/*
 * Events sent from the photo scene to the tools. A sprite is selected, double-clicked, reloaded or
 * scaled up, each time with its z-index. A photo moves above or below the frame, or is deleted.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface OnSetSpriteForTools {
    void onSetSpriteForTools(Sprite s, int Z_Index);
    void OnPhotoUpPhotoFrame();
    void OnPhotoDownPhotoFrame();
    void onDoubleClick(Sprite s, int Z_Index);
    void onReload(Sprite s, int Z_Index);
    void onScaleUp(Sprite s, int Z_Index);
    void onDeleteSprite();
}
