// Stand-in for AndEngine's Background, written from this app's callers only (a solid colour).
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
    private final Color mColor;

    public Background(float pRed, float pGreen, float pBlue) {
        this(new Color(pRed, pGreen, pBlue));
    }

    public Background(Color pColor) {
        mColor = pColor;
    }

    public Color getColor() { return mColor; }
}
