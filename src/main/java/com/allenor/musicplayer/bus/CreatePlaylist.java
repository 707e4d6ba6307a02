package com.allenor.musicplayer.bus;

public class CreatePlaylist {
    /**
     * The name argument is not stored; the event carries no data.
     */
    public CreatePlaylist(String name) {
    }
}
