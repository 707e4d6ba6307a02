package com.allenor.musicplayer.adapter.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for banner list rows; subclasses hand in the row's item view.
 */
public abstract class BannerListAdapter$BannerViewHolder extends RecyclerView.ViewHolder {
    protected BannerListAdapter$BannerViewHolder(View itemView) {
        super(itemView);
    }
}
