/*
 * Signals that the undo list has gained an item or has none.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface IUndo {
    void addItem();
    void noItem();
}
