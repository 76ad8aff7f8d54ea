// Stand-in for AndEngine's IEntityModifier, written from this app's callers only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
    /** Advances by up to pSecondsElapsed; returns the seconds used. */
    float onUpdate(float pSecondsElapsed, IEntity pItem);
    boolean isFinished();
    float getDuration();
}
