// Stand-in for AndEngine's ScaleModifier, written from this app's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    private final float mFrom, mTo;

    public ScaleModifier(float pDuration, float pFrom, float pTo) {
        super(pDuration);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        pItem.setScale(mFrom + (mTo - mFrom) * pPercentageDone);
    }
}
