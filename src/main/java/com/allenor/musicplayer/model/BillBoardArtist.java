/*
 * Holds one chart artist entry and carries it across Android Parcels. writeToParcel and the Parcel
 * constructor must keep the same order (name, trend code, weeks on chart, thumbnail), because
 * Parcel reads are positional and a swap on one side shifts every later value.
 */
package com.allenor.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BillBoardArtist implements Parcelable {
    public String artistName;
    public int trendCode;
    public String weekOnChart;
    public String thumbNail;

    public BillBoardArtist(String name, int code, String weekOnChart, String thumbNail) {
        artistName = name;
        trendCode = code;
        this.weekOnChart = weekOnChart;
        this.thumbNail = thumbNail;
    }

    public BillBoardArtist(Parcel in) {
        artistName = in.readString();
        trendCode = in.readInt();
        weekOnChart = in.readString();
        thumbNail = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR, which rebuilds instances through the
     * Parcel constructor and gives typed arrays of a given size.
     */
    public static final Creator<BillBoardArtist> CREATOR = new Creator<BillBoardArtist>() {
        @Override
        public BillBoardArtist createFromParcel(Parcel in) {
            return new BillBoardArtist(in);
        }

        @Override
        public BillBoardArtist[] newArray(int size) {
            return new BillBoardArtist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artistName);
        dest.writeInt(trendCode);
        dest.writeString(weekOnChart);
        dest.writeString(thumbNail);
    }
}
