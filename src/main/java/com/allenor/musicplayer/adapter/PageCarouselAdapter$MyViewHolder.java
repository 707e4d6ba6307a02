/*
 * Abstract RecyclerView holder base that only passes its item view to the RecyclerView.ViewHolder
 * constructor.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PageCarouselAdapter$MyViewHolder extends RecyclerView.ViewHolder {

    protected PageCarouselAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
