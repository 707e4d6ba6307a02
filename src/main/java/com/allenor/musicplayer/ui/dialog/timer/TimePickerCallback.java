package com.allenor.musicplayer.ui.dialog.timer;

import android.app.Dialog;
import android.content.Context;

import com.allenor.musicplayer.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Bridges the picker view to a dialog: either button closes the dialog, and only confirm starts the
 * sleep timer and reports a time.
 */
public final class TimePickerCallback implements TimePickerView.OnTimePickerListener {

    public final Context context;
    public final Dialog dialog;
    public final DialogPickerListener listener;

    public TimePickerCallback(Context context, Dialog dialog, DialogPickerListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public void onConfirm(long time) {
        // MusicPlayerService listens to these preferences and starts its sleep timer from them.
        PreferenceUtils.getInstance(context).mPref.edit().putInt("com.allenor.musicplayer.TIMER", (int) time)
                .putBoolean("com.allenor.musicplayer.PREF_TIMEOFF", true).apply();
        // The dialog is dismissed before the listener runs, so the listener may open another
        // dialog without this one still showing.
        this.dialog.dismiss();
        this.listener.onPickerTime(getDateFormat(time));
    }

    /**
     * The millisecond value is read as an instant in the default time zone, so 0 gives the local
     * wall-clock time of the epoch, not "00:00", outside UTC.
     */
    private String getDateFormat(final long time){
        final String format = "HH:mm";
        return new SimpleDateFormat(format, Locale.getDefault()).format(time);
    }
}
