package com.allenor.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable online track: the video url it is extracted from, its title and uploader, the
 * duration in milliseconds and the drawable shown as its thumbnail. The parcel layout is id,
 * urlVideo, title, duration, thumbRes, artist.
 */
public class AudioExtract implements Parcelable {
    public int id;
    public String urlVideo;
    public String title;
    /**
     * Milliseconds: SearchUtils.parser turns the extractor's seconds into this, e.g. 215 s becomes
     * 215000.
     */
    public long duration;
    public int thumbRes;
    public String artist;

    public AudioExtract(int id, String urlVideo, String title, long duration, int thumbRes, String artist) {
        this.id = id;
        this.urlVideo = urlVideo;
        this.title = title;
        this.duration = duration;
        this.thumbRes = thumbRes;
        this.artist = artist;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public AudioExtract(Parcel in) {
        // A field added, removed or reordered here must change in writeToParcel too, or every
        // later field misreads.
        id = in.readInt();
        urlVideo = in.readString();
        title = in.readString();
        duration = in.readLong();
        thumbRes = in.readInt();
        artist = in.readString();
    }

    public static final Creator<AudioExtract> CREATOR = new Creator<AudioExtract>() {
        @Override
        public AudioExtract createFromParcel(Parcel in) {
            return new AudioExtract(in);
        }

        @Override
        public AudioExtract[] newArray(int size) {
            return new AudioExtract[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(urlVideo);
        dest.writeString(title);
        dest.writeLong(duration);
        dest.writeInt(thumbRes);
        dest.writeString(artist);
    }
}
