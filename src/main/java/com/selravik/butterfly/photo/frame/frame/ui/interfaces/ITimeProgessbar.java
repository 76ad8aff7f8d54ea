/*
 * A single callback fired when a timed progress bar reaches its end.
 */
package com.selravik.butterfly.photo.frame.frame.ui.interfaces;

public interface ITimeProgessbar {
    void endTimeAttach();
}
