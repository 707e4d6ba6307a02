package com.allenor.musicplayer.ui.dialog.timer;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.allenor.musicplayer.R;

/**
 * The sleep timer dialog: a TimePickerView whose confirm starts the timer and tells the listener
 * (TimePickerCallback).
 */
public class DialogTimePicker {

    public static Dialog showDialogTimePicker(Context context, DialogPickerListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TimePickerView timePickerView = dialog.findViewById(R.id.time_picker_view);
        timePickerView.setListener(new TimePickerCallback(context, dialog, listener));
        dialog.show();
        return dialog;
    }
}
