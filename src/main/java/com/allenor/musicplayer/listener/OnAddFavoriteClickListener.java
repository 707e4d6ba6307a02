package com.allenor.musicplayer.listener;

/**
 * Click on a playlist row of AddPlaylistSongAdapter, by position.
 */
public interface OnAddFavoriteClickListener {
    /**
     * position indexes the adapter's playlist list at the time of the click.
     */
    void onItemFavoriteClick(int position);
}
