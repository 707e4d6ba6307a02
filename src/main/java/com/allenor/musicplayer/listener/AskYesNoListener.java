package com.allenor.musicplayer.listener;

/**
 * Answer to a yes/no question such as AppUtils.dialogAskDelete.
 */
public interface AskYesNoListener {
    /**
     * Called when the user answers yes; onNoClick when they answer no.
     */
    void onYesClick();

    void onNoClick();
}
