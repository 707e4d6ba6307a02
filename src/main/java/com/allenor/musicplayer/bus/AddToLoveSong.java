package com.allenor.musicplayer.bus;

/**
 * Abstract with no members, so it can never be instantiated and acts only as a type marker.
 */
public abstract class AddToLoveSong {
}
