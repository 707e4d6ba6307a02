package com.allenor.musicplayer.listener;

import com.allenor.musicplayer.model.Song;

import java.util.ArrayList;

/**
 * Result of TrackLoader and SearchLoader, called on the loading thread.
 */
public interface SongListenner {
    /**
     * Runs off the main thread, so views must not be touched directly here.
     */
    void onAudioLoadedSuccessful(ArrayList<Song> songs);
}
