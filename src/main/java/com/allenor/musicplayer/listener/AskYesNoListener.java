package com.allenor.musicplayer.listener;

/**
 * Answer to a yes/no question such as ViewGroupUtilsApi14.dialogAskDelete.
 */
public interface AskYesNoListener {
    void onYesClick();

    void onNoClick();
}
