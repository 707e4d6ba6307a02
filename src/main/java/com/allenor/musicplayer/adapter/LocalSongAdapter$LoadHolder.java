package com.allenor.musicplayer.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the progress row; it has no fields because nothing is bound on it.
 */
public class LocalSongAdapter$LoadHolder extends RecyclerView.ViewHolder {
    public LocalSongAdapter$LoadHolder(View view) {
        super(view);
    }
}
