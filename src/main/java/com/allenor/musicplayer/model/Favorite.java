/*
 * Pairs a favorite id with a display name that setName can change, and parcels both as two
 * strings, id first and then name. The Parcel constructor reads them back in that same order.
 */
package com.allenor.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Favorite implements Parcelable {
    public String favorite_id;
    public String name;

    public Favorite(String favorite_id, String name) {
        this.favorite_id = favorite_id;
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Favorite(Parcel in) {
        favorite_id = in.readString();
        name = in.readString();
    }

    /**
     * Android finds this CREATOR by reflection when it unparcels a Favorite, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favorite_id);
        dest.writeString(name);
    }
}
