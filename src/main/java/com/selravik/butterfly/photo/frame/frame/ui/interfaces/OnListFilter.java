/*
 * Implemented by whatever hosts the filter list; called once for each item tap.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

/**
 * Filter list click; the int identifies the chosen filter.
 */
public interface OnListFilter {
    void OnItemFilterClick(int filter);
}
