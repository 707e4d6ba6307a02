/*
 * Event type whose constructor discards its boolean argument, so it carries nothing.
 */
package com.allenor.musicplayer.bus;

public class EndSong {
    public EndSong(boolean ended) {
    }
}
