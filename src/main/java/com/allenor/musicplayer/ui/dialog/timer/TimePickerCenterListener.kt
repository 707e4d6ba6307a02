package com.allenor.musicplayer.ui.dialog.timer

import com.azoft.carousellayoutmanager.CarouselLayoutManager

/**
 * Dispatches on id to share one class across two listeners; capture must be the wheel's
 * TimePickerAdapter.
 */
class TimePickerCenterListener(
    private val id: Int,
    private val capture: Any
) : CarouselLayoutManager.OnCenterItemSelectionListener {

    override fun onCenterItemChanged(lastPos: Int) {
        // Both listener ids mark the centered item and refresh the adapter
        if (id != 0 && id != 1) {
            // Any id other than 0 or 1 fails here before the capture is touched.
            throw NullPointerException()
        }
        (capture as TimePickerAdapter).lastPos = lastPos
        (capture as TimePickerAdapter).notifyDataSetChanged()
    }
}
