package com.allenor.musicplayer.listener;

/**
 * Marker for the owner of a GenerateUrlMusicUtils (the music service); results go out on the
 * EventBus, not through methods here.
 */
public interface GenerateUrlListener {
}
