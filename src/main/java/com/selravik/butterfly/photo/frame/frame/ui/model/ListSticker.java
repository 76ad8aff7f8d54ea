/*
 * Getters only, no setters; unset strings read as null and totalImage as 0.
 */
package com.selravik.butterfly.photo.frame.frame.ui.model;

import java.io.Serializable;

/**
 * A sticker category: its name, server folder, tab icon and number of images.
 */
public class ListSticker implements Serializable {
    private String name;
    private String folder;
    private String icon;
    private int totalImage;

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
