package com.allenor.musicplayer.ui.dialog.timer

import com.azoft.carousellayoutmanager.CarouselLayoutManager

/**
 * Dispatches on id to share one class across two listeners.
 */
class TimePickerCenterListener(
    private val id: Int,
    private val adapter: TimePickerAdapter
) : CarouselLayoutManager.OnCenterItemSelectionListener {

    override fun onCenterItemChanged(lastPos: Int) {
        // Both listener ids mark the centered item and refresh the adapter
        if (id != 0 && id != 1) {
            // Any id other than 0 or 1 fails here before the adapter is touched.
            throw NullPointerException()
        }
        adapter.lastPos = lastPos
        adapter.notifyDataSetChanged()
    }
}
