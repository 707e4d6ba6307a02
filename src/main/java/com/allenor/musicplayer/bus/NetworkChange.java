/*
 * Event carrying one public boolean connection flag given at construction.
 */
package com.allenor.musicplayer.bus;

public class NetworkChange {
    public boolean isConection;

    public NetworkChange(boolean isConection) {
        this.isConection = isConection;
    }
}
