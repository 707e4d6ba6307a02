package com.allenor.musicplayer.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PageCarouselAdapter$MyViewHolder extends RecyclerView.ViewHolder {

    protected PageCarouselAdapter$MyViewHolder() {
        // Passes a null item view to the superclass.
        super(null);
    }
}
