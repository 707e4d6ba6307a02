package com.allenor.musicplayer.listener;

/**
 * Marker for the screen that takes clicks on the online now-playing list; the clicks themselves
 * arrive through OnItemSongClickListener.
 */
public interface OnItemNowPlayingOnlineClick {
}
