/*
 * Clips the drawing of this rectangle and every child to the rectangle's box in its parent's
 * coordinates. It wraps the normal draw in a canvas save, a clip and a restore.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.graphics.Canvas;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle that shows its children only inside its own bounds: the editor's main area, and each
 * collage cell, whose photo is larger than the cell when its ratio differs.
 */
public class RectangleBaseClipping extends Rectangle {

    public RectangleBaseClipping(float pX, float pY, float pWidth, float pHeight,
                                 VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    @Override
    public void onDraw(Canvas pCanvas) {
        // An invisible rectangle returns before the save, so it leaves the canvas untouched.
        if (!isVisible()) return;
        // restoreToCount on the last line returns the canvas to exactly this saved state, so the
        // clip does not reach anything drawn after this rectangle.
        int save = pCanvas.save();
        // No rotation or scale is used on these, so the bounds are the rectangle in the parent.
        pCanvas.clipRect(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        super.onDraw(pCanvas);
        pCanvas.restoreToCount(save);
    }
}
