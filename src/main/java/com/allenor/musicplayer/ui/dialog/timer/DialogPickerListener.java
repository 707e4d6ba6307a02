/*
 * Callback that hands a picked time back as formatted text.
 */
package com.allenor.musicplayer.ui.dialog.timer;

public interface DialogPickerListener {
    void onPickerTime(String time);
}
