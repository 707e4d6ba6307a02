/*
 * Wraps one inflated item_time_picker row and keeps its tv_Time view, whose text and color
 * TimePickerAdapter sets.
 */
package com.allenor.musicplayer.ui.dialog.timer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allenor.musicplayer.R

class TimePickerViewHolder(context: Context, inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.item_time_picker, parent, false
        )
    ) {
    var tvTime: TextView = itemView.findViewById(R.id.tv_Time)
}
