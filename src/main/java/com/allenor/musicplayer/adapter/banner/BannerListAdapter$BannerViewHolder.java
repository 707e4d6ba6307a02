package com.allenor.musicplayer.adapter.banner;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for banner list rows; subclasses get no item view from this constructor.
 */
public abstract class BannerListAdapter$BannerViewHolder extends RecyclerView.ViewHolder {
    protected BannerListAdapter$BannerViewHolder() {
        super(null);
    }
}
