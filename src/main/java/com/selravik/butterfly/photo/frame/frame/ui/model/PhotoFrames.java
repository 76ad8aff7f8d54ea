/*
 * A frame category whose fields are read through getters. Only positionClick can be changed, and
 * getDefineFrame never returns null.
 */
package com.selravik.butterfly.photo.frame.frame.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A frame category: its folder on the server, localized names, cover, frame count and the grid
 * style of each frame range. Passed in Intent extras, hence Serializable.
 */
public class PhotoFrames implements Serializable {
    private String nameFolder;
    private String nameEn;
    private String nameVi;
    private String urlCover;
    private int totalFrame;
    private List<DefineFrameForFrame> defineFrame;
    /**
     * The 1-based number of the frame last clicked in this category.
     */
    private int positionClick;

    public String getNameFolder() {
        return nameFolder;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getUrlCover() {
        return urlCover;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public List<DefineFrameForFrame> getDefineFrame() {
        // Created on first use, so callers can loop over it without a null check. The same list
        // comes back each time, so changes made to it stay in this object.
        if (defineFrame == null) {
            defineFrame = new ArrayList<>();
        }
        return defineFrame;
    }

    public int getPositionClick() {
        return positionClick;
    }

    /**
     * The only setter, so the frame clicked travels with the category object.
     */
    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }
}
