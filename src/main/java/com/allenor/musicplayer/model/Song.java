/*
 * Represents one track with its ids, tags, file path, lyrics, selection flags and play statistics,
 * and moves it between components as a Parcel. Equality and hashing use only id, so a HashSet or a
 * list lookup treats two Song objects with the same id as one track even when their other fields
 * differ. The three long constructors differ only in which optional fields they fill, and the rest
 * keep Java defaults. writeToParcel and the Parcel constructor walk the fields in one fixed order
 * and must stay aligned.
 */
package com.allenor.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {
    public String album;
    public long albumId;
    public String artist;
    public long artistId;
    /**
     * Set only by the fifteen-argument constructor or from a Parcel; the other constructors leave
     * it 0.
     */
    public int countPlaying;
    /**
     * Set only by the constructor that ends in defaultSelected, or from a Parcel; otherwise it is
     * false.
     */
    public boolean defaultSelected;
    public String duration;
    public String genre;
    public long id;
    public boolean isSelected;
    public String lyrics;
    public String mSongPath;
    public String title;
    public int trackNumber;
    /**
     * Like countPlaying, this is filled only by the fifteen-argument constructor or a Parcel, and
     * is 0 otherwise.
     */
    public long timeAdded;
    public String year;

    /**
     * Leaves timeAdded and countPlaying at 0 and defaultSelected false, so callers that need play
     * statistics must use the fifteen-argument form.
     */
    public Song(long id, String title, String artist, String album, int trackNumber, long albumId, String genre, String mSongPath, boolean isSelected, String year, String lyrics, long artistId, String duration) {
        this.isSelected = false;
        this.defaultSelected = false;
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.trackNumber = trackNumber;
        this.albumId = albumId;
        this.genre = genre;
        this.mSongPath = mSongPath;
        this.isSelected = isSelected;
        this.year = year;
        this.lyrics = lyrics;
        this.artistId = artistId;
        this.duration = duration;
    }

    public Song(long id, String title, String artist, String album, int trackNumber, long albumId, String genre, String mSongPath, boolean isSelected, String year, String lyrics, long artistId, String duration, long timeAdded, int countPlaying) {
        this.isSelected = false;
        this.defaultSelected = false;
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.trackNumber = trackNumber;
        this.albumId = albumId;
        this.genre = genre;
        this.mSongPath = mSongPath;
        this.isSelected = isSelected;
        this.year = year;
        this.lyrics = lyrics;
        this.artistId = artistId;
        this.duration = duration;
        this.timeAdded = timeAdded;
        this.countPlaying = countPlaying;
    }

    public Song(long id, String title, String artist, String album, int trackNumber, long albumId, String genre, String mSongPath, boolean isSelected, String year, String lyrics, long artistId, String duration, boolean defaultSelected) {
        this.isSelected = false;
        this.defaultSelected = false;
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.trackNumber = trackNumber;
        this.albumId = albumId;
        this.genre = genre;
        this.mSongPath = mSongPath;
        this.isSelected = isSelected;
        this.year = year;
        this.lyrics = lyrics;
        this.artistId = artistId;
        this.duration = duration;
        this.defaultSelected = defaultSelected;
    }

    public Song() {
        this.isSelected = false;
        this.defaultSelected = false;
    }

    /**
     * Compares ids only. For example, a Song with id 5 and title "A" equals any Song with id 5 and
     * title "B". A null or non-Song argument gives false, because instanceof is false for null.
     */
    public boolean equals(Object o) {
        return (o instanceof Song) && this.id == ((Song) o).id;
    }

    /**
     * Follows equals: the id alone.
     */
    public int hashCode() {
        return Long.hashCode(this.id);
    }

    /**
     * Reads in the exact sequence writeToParcel writes. A Parcel carries no field names, so one
     * read out of place shifts every later value, for example turning the title into the artist.
     */
    public Song(Parcel in) {
        this.isSelected = false;
        this.defaultSelected = false;
        this.id = in.readLong();
        this.title = in.readString();
        this.artist = in.readString();
        this.album = in.readString();
        this.trackNumber = in.readInt();
        this.albumId = in.readLong();
        this.genre = in.readString();
        this.mSongPath = in.readString();
        // Any nonzero byte gives true; writeToParcel writes 1 for true and 0 for false.
        this.isSelected = in.readByte() != 0;
        this.year = in.readString();
        this.lyrics = in.readString();
        this.artistId = in.readLong();
        this.duration = in.readString();
        this.timeAdded = in.readLong();
        this.countPlaying = in.readInt();
        this.defaultSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    /**
     * The write order here is the contract with the Parcel constructor: id, title, artist, album,
     * track, albumId, genre, path, isSelected, year, lyrics, artistId, duration, timeAdded,
     * countPlaying, defaultSelected.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeInt(this.trackNumber);
        dest.writeLong(this.albumId);
        dest.writeString(this.genre);
        dest.writeString(this.mSongPath);
        // Writes isSelected as one byte rather than an int, matching the single readByte in the
        // Parcel constructor.
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        dest.writeString(this.year);
        dest.writeString(this.lyrics);
        dest.writeLong(this.artistId);
        dest.writeString(this.duration);
        dest.writeLong(this.timeAdded);
        dest.writeInt(this.countPlaying);
        // This value is written with writeInt, while the Parcel constructor reads it back with
        // readByte.
        dest.writeInt(this.defaultSelected ? 1 : 0);
    }
}
