/*
 * Abstract type with no members that cannot be instantiated on its own.
 */
package com.allenor.musicplayer.bus;

public abstract class MessageEvent {
}
