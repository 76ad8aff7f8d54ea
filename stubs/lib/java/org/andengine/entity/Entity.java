// Stand-in for AndEngine's Entity, written from this app's callers only (top-left origin; rotation and scale around the centre).
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

import java.util.ArrayList;

public class Entity implements IEntity {
    protected float mX, mY, mWidth, mHeight;
    protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    protected float mRotation, mScaleX = 1, mScaleY = 1;
    private boolean mVisible = true;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override public void attachChild(IEntity pEntity) {
        // Silently detaches the child from any current parent; AndEngine's attachChild throws
        // IllegalStateException when the entity already has a parent.
        pEntity.detachSelf();
        pEntity.setParent(this);
        mChildren.add(pEntity);
    }

    @Override public boolean detachChild(IEntity pEntity) {
        if (!mChildren.remove(pEntity)) return false;
        pEntity.setParent(null);
        return true;
    }

    @Override public boolean detachSelf() { return mParent != null && mParent.detachChild(this); }

    @Override public IEntity getParent() { return mParent; }
    @Override public void setParent(IEntity pEntity) { mParent = pEntity; }
    @Override public int getChildCount() { return mChildren.size(); }
    @Override public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

    @Override public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
    @Override public float getX() { return mX; }
    @Override public float getY() { return mY; }
    @Override public boolean isVisible() { return mVisible; }
    @Override public void setVisible(boolean pVisible) { mVisible = pVisible; }

    @Override public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    @Override public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    @Override public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        setColor(pRed, pGreen, pBlue);
        mAlpha = pAlpha;
    }

    /**
     * Builds a new Color on each call, whereas AndEngine returns the entity's own Color object.
     */
    @Override public Color getColor() { return new Color(mRed, mGreen, mBlue, mAlpha); }
    @Override public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
    @Override public float getAlpha() { return mAlpha; }
    @Override public void setRotation(float pRotation) { mRotation = pRotation; }
    @Override public void setScale(float pScale) { setScale(pScale, pScale); }
    @Override public void setScale(float pScaleX, float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }

    @Override public void registerEntityModifier(IEntityModifier pEntityModifier) { mModifiers.add(pEntityModifier); }
    @Override public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

    @Override public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] p = mParent == null ? new float[]{pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        float cx = mWidth / 2, cy = mHeight / 2;
        float dx = p[0] - mX - cx, dy = p[1] - mY - cy;
        double r = Math.toRadians(-mRotation);
        p[0] = (float) (dx * Math.cos(r) - dy * Math.sin(r)) / mScaleX + cx;
        p[1] = (float) (dx * Math.sin(r) + dy * Math.cos(r)) / mScaleY + cy;
        return p;
    }

    @Override public void onUpdate(float pSecondsElapsed) {
        for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) mModifiers.remove(modifier);
        }
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) handler.onUpdate(pSecondsElapsed);
        for (IEntity child : new ArrayList<IEntity>(mChildren)) child.onUpdate(pSecondsElapsed);
    }

    @Override public void onDraw(Canvas pCanvas) {
        if (!mVisible) return;
        int save = pCanvas.save();
        pCanvas.translate(mX, mY);
        pCanvas.rotate(mRotation, mWidth / 2, mHeight / 2);
        pCanvas.scale(mScaleX, mScaleY, mWidth / 2, mHeight / 2);
        draw(pCanvas);
        for (IEntity child : new ArrayList<IEntity>(mChildren)) child.onDraw(pCanvas);
        pCanvas.restoreToCount(save);
    }

    /** Draws this entity alone, in its own coordinates. */
    protected void draw(Canvas pCanvas) {
    }
}
