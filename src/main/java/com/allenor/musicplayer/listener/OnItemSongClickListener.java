package com.allenor.musicplayer.listener;

import com.allenor.musicplayer.model.Song;

import java.util.ArrayList;

/**
 * Clicks on a song row: the row plays the list from its position, the more button opens the
 * song's menu.
 */
public interface OnItemSongClickListener {
    /**
     * The whole list comes with the tapped index, so playback can go on past that song.
     */
    void onItemSongClick(ArrayList<Song> list, int position);

    void onMoreClick(Song song, int position);
}
