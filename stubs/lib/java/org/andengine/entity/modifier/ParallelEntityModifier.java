// Stand-in for AndEngine's ParallelEntityModifier, written from this app's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers together; finished when the longest one is. */
public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(IEntityModifier... pModifiers) {
        // No modifiers gives duration 0, so it finishes at once; AndEngine throws
        // IllegalArgumentException for an empty array.
        super(longest(pModifiers));
        mModifiers = pModifiers;
    }

    private static float longest(IEntityModifier[] pModifiers) {
        float duration = 0;
        for (IEntityModifier modifier : pModifiers) duration = Math.max(duration, modifier.getDuration());
        return duration;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        for (IEntityModifier modifier : mModifiers) modifier.onUpdate(pSecondsElapsed, pItem);
        return super.onUpdate(pSecondsElapsed, pItem);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
    }
}
