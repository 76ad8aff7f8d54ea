// Stand-in for AndEngine's Rectangle, written from this app's callers only: fills its colour.
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
    private final Paint mPaint = new Paint();

    public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    /**
     * Paints the fill onto an android Canvas, whereas AndEngine's Rectangle draws through OpenGL.
     */
    @Override
    protected void draw(Canvas pCanvas) {
        if (mAlpha <= 0) return;
        mPaint.setARGB((int) (mAlpha * 255), (int) (mRed * 255), (int) (mGreen * 255), (int) (mBlue * 255));
        pCanvas.drawRect(0, 0, mWidth, mHeight, mPaint);
    }
}
