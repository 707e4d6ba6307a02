/*
 * Holds a label, an int resource and a count for one entry; the constructor takes them as name,
 * resource, count.
 */
package com.allenor.musicplayer.model;

public class ItemLocalData {
    public int count;
    public String name;
    public int resource;

    public ItemLocalData(String name, int resource, int count) {
        this.name = name;
        this.resource = resource;
        this.count = count;
    }
}
