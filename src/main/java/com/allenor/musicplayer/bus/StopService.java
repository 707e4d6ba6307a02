/*
 * Event carrying one public, mutable boolean stop flag from its constructor.
 */
package com.allenor.musicplayer.bus;

public class StopService {
    public boolean stop;

    public StopService(boolean stop) {
        this.stop = stop;
    }
}
