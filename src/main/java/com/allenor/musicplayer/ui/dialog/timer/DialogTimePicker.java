package com.allenor.musicplayer.ui.dialog.timer;

import android.app.Dialog;
import android.content.Context;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.ui.dialog.DialogFavorite;

/**
 * The sleep timer dialog: a TimePickerView whose confirm starts the timer and tells the listener
 * (TimePickerCallback).
 */
public class DialogTimePicker {

    /**
     * Returns the dialog already shown, so the caller can hold it or dismiss it.
     */
    public static Dialog showDialogTimePicker(Context context, DialogPickerListener listener) {
        Dialog dialog = DialogFavorite.createDialog(context, R.layout.dialog_time_picker);
        TimePickerView timePickerView = dialog.findViewById(R.id.time_picker_view);
        timePickerView.setListener(new TimePickerCallback(context, dialog, listener));
        dialog.show();
        return dialog;
    }
}
