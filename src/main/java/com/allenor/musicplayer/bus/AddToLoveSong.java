package com.allenor.musicplayer.bus;

/**
 * Posted when a song goes into the favourites from a menu, so the player screen's heart follows.
 */
public class AddToLoveSong {
}
