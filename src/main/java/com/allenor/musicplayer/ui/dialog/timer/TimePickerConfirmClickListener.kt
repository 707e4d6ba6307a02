package com.allenor.musicplayer.ui.dialog.timer

import android.view.View

import com.allenor.musicplayer.R

class TimePickerConfirmClickListener(
    private val id: Int, private val timePicker: Any
) : View.OnClickListener {
    // id 0: cancel the picker; id 1: confirm the picked minutes and seconds
    override fun onClick(view: View) {
        if (id != 0) {
            if (id != 1) {
                // Any id other than 0 or 1 throws.
                throw NullPointerException()
            }
            // Without a listener, both confirm and cancel do nothing.
            if ((timePicker as TimePickerView).listener != null) {
                var lastMinute =
                    (timePicker as TimePickerView).minuteLayoutManager.centerItemPosition
                var lastSecond =
                    (timePicker as TimePickerView).secondLayoutManager.centerItemPosition
                // Each wheel holds 0 to 60 twice, so center positions above 60 are shifted back
                // by 61, e.g. position 65 gives minute 4, while position 60 stays 60.
                if (lastMinute > 60) {
                    lastMinute -= 61
                }
                if (lastSecond > 60) {
                    lastSecond -= 61
                }
                // Text form, e.g. "4 <minute> 30 <second>"; the listener gets the millisecond
                // total.
                val strTimmer = "" + lastMinute.toString() + " " + (timePicker as TimePickerView).context.getString(
                    R.string.allenor_txt_minute
                ) + " " + lastSecond.toString() + " " + (timePicker as TimePickerView).context.getString(
                    R.string.allenor_txt_second
                )
                (timePicker as TimePickerView).listener!!.onConfirm(
                    lastMinute.toLong() * 60000 + lastSecond * 1000L
                )
            }
        } else {
            if ((timePicker as TimePickerView).listener != null) {
                (timePicker as TimePickerView).listener!!.onCancel()
            }
        }
    }

}
