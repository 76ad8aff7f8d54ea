/*
 * A plain value holder for one collage cell. DefinePhotoCollage.getDefine creates these after
 * scaling fractional cells to the main area.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

/**
 * One cell rectangle of a collage, in pixels of the main area (origin at its top-left corner).
 */
public class ItemFrame {

    /**
     * The fields are set only in the constructor and have no setters, so an instance never
     * changes.
     */
    private float pXStart;
    private float pYStart;
    private float pWidth;
    private float pHeight;

    public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
        this.pXStart = pXStart;
        this.pYStart = pYStart;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public float getpXStart() {
        return pXStart;
    }

    public float getpYStart() {
        return pYStart;
    }

    public float getpWidth() {
        return pWidth;
    }

    public float getpHeight() {
        return pHeight;
    }
}
