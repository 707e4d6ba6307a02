package com.allenor.musicplayer.model;

/**
 * An album of the device's MediaStore: its id (also the key of its cover art and of its songs'
 * album_id), name, artist and number of songs.
 */
public class Album {
    /**
     * SearchUtils.parser sets 0 for every track it builds; the service matches online tracks by
     * urlVideo.
     */
    public long id;
    public String name;
    public String artist;
    public int numberOfSongs;

    /**
     * Stores the values as given; nothing here keeps numberOfSongs in step with the album's songs.
     */
    public Album(long id, String name, String artist, int numberOfSongs) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.numberOfSongs = numberOfSongs;
    }
}
