/*
 * Event type whose boolean constructor argument is dropped, so it carries no data.
 */
package com.allenor.musicplayer.bus;

public class MusicPlayServiceUrlFailed {
    public MusicPlayServiceUrlFailed(boolean failed) {
    }
}
