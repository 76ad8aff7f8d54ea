// Stand-in for AndEngine's RenderSurfaceView, written from this app's callers only: a plain View drawing the Scene on its Canvas.
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Draws only when invalidated, whereas AndEngine's view renders continuously, and nothing here
 * calls Scene.onUpdate.
 */
public class RenderSurfaceView extends View {
    private Scene mScene;

    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
        invalidate();
    }

    public Scene getScene() { return mScene; }

    @Override
    protected void onDraw(Canvas pCanvas) {
        if (mScene != null) mScene.onDraw(pCanvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        if (mScene == null) return false;
        mScene.onSceneTouchEvent(new TouchEvent(pEvent));
        return true;
    }
}
