package com.allenor.musicplayer.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.musicplayer.model.Favorite;

/**
 * Clicks on a playlist row of PlaylistAdapter: the row itself, or its more button.
 */
public interface OnFavoriteClickListener {
    /**
     * Passes the row's image and name views along with the playlist and its position.
     */
    void onItemFavoriteClick(int position, Favorite favorite, ImageView imageFavorite, TextView playlistName);

    void onMoreClick(int position, Favorite playlist);
}
