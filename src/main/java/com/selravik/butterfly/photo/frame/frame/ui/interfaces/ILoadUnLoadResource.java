/*
 * A pair of hooks, one to load resources and one to unload them.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface ILoadUnLoadResource {
    void loadResource();
    void unLoadResource();
}
