/*
 * Describes a folder by name, path, item count and parent id, and parcels them in the order name,
 * count, path, parentID.
 */
package com.allenor.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Folder implements Parcelable {
    public int count;
    public String name;
    public String path;
    public int parentID;

    public Folder(String name, int count, String path, int parentID) {
        this.name = name;
        this.count = count;
        this.path = path;
        this.parentID = parentID;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so the two methods must change together.
     * Because two strings and two ints alternate, a swapped pair would misread data rather than
     * fail.
     */
    public Folder(Parcel in) {
        name = in.readString();
        count = in.readInt();
        path = in.readString();
        parentID = in.readInt();
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeString(path);
        dest.writeInt(parentID);
    }
}
