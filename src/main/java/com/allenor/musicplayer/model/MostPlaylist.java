/*
 * Pairs a playlist name with an int resource value and has no behaviour.
 */
package com.allenor.musicplayer.model;

public class MostPlaylist {
    public String name;
    public int resource;

    public MostPlaylist(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }
}
