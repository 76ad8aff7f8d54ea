/*
 * Plain public fields with no checks. For example, start 1, end 10 and result 2 mean frames 1 to
 * 10 take two photos.
 */
package com.selravik.butterfly.photo.frame.frame.ui.model;

import java.io.Serializable;

/**
 * Frames numbered start..end (inclusive) take "result" photos (the grid style).
 */
public class DefineFrameForFrame implements Serializable {
    public int start;
    public int end;
    public int result;
}
