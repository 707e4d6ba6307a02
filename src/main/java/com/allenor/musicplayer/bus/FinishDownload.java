/*
 * Event carrying one public, mutable boolean refresh flag set at construction.
 */
package com.allenor.musicplayer.bus;

public class FinishDownload {
    public boolean isRefresh;
    public FinishDownload(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
