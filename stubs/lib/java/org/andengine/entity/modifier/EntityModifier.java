// Stand-in for AndEngine's EntityModifier (and its BaseModifier), written from this app's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** A change over a duration in seconds; onModifierFinished runs once it is over. */
public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mFinished;

    protected EntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    @Override public float getDuration() { return mDuration; }
    @Override public boolean isFinished() { return mFinished; }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return 0;
        float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed = used < pSecondsElapsed ? mDuration : mSecondsElapsed + used;
        onSetValue(pItem, mDuration <= 0 ? 1 : mSecondsElapsed / mDuration);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return used;
    }

    /** Applies the value at pPercentageDone (0..1). */
    protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

    /**
     * Empty here; AndEngine's version notifies the modifier's registered listeners.
     */
    protected void onModifierFinished(IEntity pItem) {
    }
}
