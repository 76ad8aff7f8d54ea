// Stand-in for AndEngine's AlphaModifier, written from this app's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    private final float mFrom, mTo;

    public AlphaModifier(float pDuration, float pFrom, float pTo) {
        super(pDuration);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        pItem.setAlpha(mFrom + (mTo - mFrom) * pPercentageDone);
    }
}
