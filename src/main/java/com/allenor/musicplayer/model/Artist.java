package com.allenor.musicplayer.model;

/**
 * An artist of the device's MediaStore: its id (the artist_id of its songs), name and its numbers
 * of albums and songs.
 */
public class Artist {
    public long id;
    public String name;
    public int numberOfAlbums;
    public int numberOfTracks;

    /**
     * Stores the counts as given; nothing here recomputes them from the artist's albums or songs.
     */
    public Artist(long id, String name, int numberOfAlbums, int numberOfTracks) {
        this.id = id;
        this.name = name;
        this.numberOfAlbums = numberOfAlbums;
        this.numberOfTracks = numberOfTracks;
    }
}
