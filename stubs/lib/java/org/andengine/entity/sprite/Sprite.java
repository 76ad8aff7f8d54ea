// Stand-in for AndEngine's Sprite, written from this app's callers only: draws its region's Bitmap at its size, tinted.
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() { return mTextureRegion; }

    /**
     * Draws the region's Bitmap onto a Canvas, stretched to mWidth by mHeight and tinted by a
     * colour filter, whereas AndEngine's Sprite draws its texture region through OpenGL; a missing
     * or recycled bitmap draws nothing here.
     */
    @Override
    protected void draw(Canvas pCanvas) {
        Bitmap bitmap = mTextureRegion.getBitmap();
        if (bitmap == null || bitmap.isRecycled() || mAlpha <= 0) return;
        mPaint.setAlpha((int) (mAlpha * 255));
        boolean white = mRed >= 1 && mGreen >= 1 && mBlue >= 1;
        mPaint.setColorFilter(white ? null : new LightingColorFilter(
                android.graphics.Color.rgb((int) (mRed * 255), (int) (mGreen * 255), (int) (mBlue * 255)), 0));
        pCanvas.drawBitmap(bitmap, null, new RectF(0, 0, mWidth, mHeight), mPaint);
    }
}
