// Stand-in for AndEngine's IEntity, written from this app's callers only.
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity {
    void attachChild(IEntity pEntity);
    boolean detachChild(IEntity pEntity);
    boolean detachSelf();
    IEntity getParent();
    void setParent(IEntity pEntity);
    int getChildCount();
    IEntity getChildByIndex(int pIndex);

    void setPosition(float pX, float pY);
    float getX();
    float getY();
    boolean isVisible();
    void setVisible(boolean pVisible);
    void setColor(Color pColor);
    void setColor(float pRed, float pGreen, float pBlue);
    void setColor(float pRed, float pGreen, float pBlue, float pAlpha);
    Color getColor();
    void setAlpha(float pAlpha);
    float getAlpha();
    void setRotation(float pRotation);
    void setScale(float pScale);
    void setScale(float pScaleX, float pScaleY);

    void registerEntityModifier(IEntityModifier pEntityModifier);
    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    float[] convertSceneToLocalCoordinates(float pX, float pY);
    /** Stand-in: advances modifiers, update handlers and children by the seconds passed. */
    void onUpdate(float pSecondsElapsed);
    /** Stand-in: draws this entity with its position/rotation/scale applied, then its children. */
    void onDraw(Canvas pCanvas);
}
