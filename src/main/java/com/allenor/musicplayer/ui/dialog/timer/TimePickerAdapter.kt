/*
 * Feeds a RecyclerView the numbers 00 to 60 as two-digit text, one row each, drawing the row at
 * lastPos in black and all others grey. Rows come from TimePickerViewHolder, and the count stays
 * zero until initlistHour fills the list.
 */
package com.allenor.musicplayer.ui.dialog.timer

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class TimePickerAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listTime = ArrayList<String>()
    var lastPos = 0

    fun initlistHour() {
        // The range is inclusive, giving 61 entries, and a second call appends another 61.
        for (i in 0..60) {
            listTime.add(i.toString())
        }
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TimePickerViewHolder).tvTime.text = listTime[position].let {
            // Single digits are padded, so 7 shows as 07 while 42 stays 42.
            return@let if (it.length == 1) "0$it" else it
        }
        if (position == lastPos) {
            holder.tvTime.setTextColor(Color.BLACK)
        } else holder.tvTime.setTextColor(Color.parseColor("#8E8E8E"))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TimePickerViewHolder(
            context,
            LayoutInflater.from(context),
            parent
        )
    }

    override fun getItemCount(): Int {
        return listTime.size
    }
}
