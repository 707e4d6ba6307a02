/*
 * Event whose constructor drops both the position and the repeat flag, holding nothing.
 */
package com.allenor.musicplayer.bus;

public class NextData {
    public NextData(int positionSong, boolean isRepeat) {
    }
}
