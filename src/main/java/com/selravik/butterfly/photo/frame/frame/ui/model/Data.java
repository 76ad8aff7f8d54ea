/*
 * A holder for the two category lists with getters only; a getter returns null when its list was
 * never set.
 */
package com.selravik.butterfly.photo.frame.frame.ui.model;

import java.util.List;

/**
 * The "data" of both listings: the frame categories or the sticker categories.
 */
public class Data {
    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listCateSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListCateSticker() {
        return listCateSticker;
    }
}
