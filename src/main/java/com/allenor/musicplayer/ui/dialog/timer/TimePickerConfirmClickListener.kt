package com.allenor.musicplayer.ui.dialog.timer

import android.view.View

import com.allenor.musicplayer.R

class TimePickerConfirmClickListener(
    private val id: Int, private val timePicker: TimePickerView
) : View.OnClickListener {
    // id 0: cancel the picker; id 1: confirm the picked minutes and seconds
    override fun onClick(view: View) {
        if (id != 0) {
            if (id != 1) {
                // Any id other than 0 or 1 throws.
                throw NullPointerException()
            }
            // Without a listener, both confirm and cancel do nothing.
            if (timePicker.listener != null) {
                var lastMinute =
                    timePicker.minuteLayoutManager.centerItemPosition
                var lastSecond =
                    timePicker.secondLayoutManager.centerItemPosition
                // Each wheel holds 0 to 60 twice, so center positions above 60 are shifted back
                // by 61, e.g. position 65 gives minute 4, while position 60 stays 60.
                if (lastMinute > 60) {
                    lastMinute -= TimePickerView.START_POSITION
                }
                if (lastSecond > 60) {
                    lastSecond -= TimePickerView.START_POSITION
                }
                // Text form, e.g. "4 <minute> 30 <second>"; the listener gets the millisecond
                // total.
                val strTimmer = "" + lastMinute.toString() + " " + timePicker.context.getString(
                    R.string.allenor_txt_minute
                ) + " " + lastSecond.toString() + " " + timePicker.context.getString(
                    R.string.allenor_txt_second
                )
                timePicker.listener!!.onConfirm(
                    lastMinute.toLong() * 60000 + lastSecond * 1000L
                )
            }
        } else {
            if (timePicker.listener != null) {
                timePicker.listener!!.onCancel()
            }
        }
    }

}
