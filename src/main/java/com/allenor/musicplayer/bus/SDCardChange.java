/*
 * Abstract, member-less type that cannot be instantiated without a subclass.
 */
package com.allenor.musicplayer.bus;

public abstract class SDCardChange {
}
