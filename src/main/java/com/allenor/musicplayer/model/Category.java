/*
 * Carries a category's title, search keyword and drawable between components as a Parcelable,
 * rebuilt field by field from the parcel.
 */
package com.allenor.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable music category: the title shown, the keyword searched for it and its drawable. The
 * parcel layout is title, keyword, resource.
 */
public class Category implements Parcelable {
    public String title;
    public String keyword;
    public int resource;

    public Category(String title, String keyword, int resource) {
        this.title = title;
        this.keyword = keyword;
        this.resource = resource;
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping the two strings or moving the int
     * would silently mix up title and keyword or misread the drawable.
     */
    public Category(Parcel in) {
        title = in.readString();
        keyword = in.readString();
        resource = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Category from a parcel or to
     * make arrays of them.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(keyword);
        dest.writeInt(resource);
    }
}
