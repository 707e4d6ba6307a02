/*
 * Event holding one public, mutable String given to the constructor.
 */
package com.allenor.musicplayer.bus;

public class Control {
    public String event;

    public Control(String event) {
        this.event = event;
    }
}
