/*
 * Event holding one public, mutable boolean close flag set by the constructor.
 */
package com.allenor.musicplayer.bus;

public class CloseDialog {
    public boolean isClose;

    public CloseDialog(boolean isClose) {
        this.isClose = isClose;
    }
}
