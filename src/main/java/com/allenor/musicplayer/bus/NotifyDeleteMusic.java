/*
 * Event carrying one Song reference, assigned directly by the constructor without copying.
 */
package com.allenor.musicplayer.bus;

import com.allenor.musicplayer.model.Song;

public class NotifyDeleteMusic {
    public Song song;

    public NotifyDeleteMusic(Song song) {
        this.song = song;
    }
}
