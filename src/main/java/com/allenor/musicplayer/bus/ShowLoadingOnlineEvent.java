/*
 * Event carrying one public boolean that says whether loading is shown.
 */
package com.allenor.musicplayer.bus;

public class ShowLoadingOnlineEvent {
    public boolean isShowLoading;

    public ShowLoadingOnlineEvent(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }
}
