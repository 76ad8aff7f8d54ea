/*
 * An abstract base for editor scene parts that holds the PhotoEditorActivity given to its
 * constructor and a growing list of BitmapTextureAtlas objects. It implements none of
 * OnBaseObjectMainActivity itself, so any methods of that interface are left to concrete
 * subclasses.
 */
package com.selravik.butterfly.photo.frame.frame.ui.base;

import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnBaseObjectMainActivity;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Base of the editor's scene parts: keeps the editor and the texture atlases the part loads, so
 * they can be unloaded together.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {

    protected PhotoEditorActivity photoEditorActivity;
    /**
     * Every instance starts with its own empty list, and subclasses add each atlas they create to
     * it.
     */
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

    public BaseObjectMainActivity(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
    }

}
