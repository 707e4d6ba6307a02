package com.allenor.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Equalizer preset: a name and the levels of the five bands in millibels, slider1 the lowest
 * band. Parcelable, as it travels to the service in an intent; the parcel layout is presetName,
 * slider1 to slider5.
 */
public class CustomPreset implements Parcelable {
    public String presetName;
    /**
     * The service casts each level to short, so values must stay within -32768..32767; the sliders
     * send -1500..1500.
     */
    public int slider1;
    public int slider2;
    public int slider3;
    public int slider4;
    public int slider5;

    /**
     * Leaves presetName null and every level 0 until the fields are set.
     */
    public CustomPreset() {
    }

    public CustomPreset(String presetName, int slider1, int slider2, int slider3, int slider4, int slider5) {
        this.presetName = presetName;
        this.slider1 = slider1;
        this.slider2 = slider2;
        this.slider3 = slider3;
        this.slider4 = slider4;
        this.slider5 = slider5;
    }

    /**
     * Must read in writeToParcel's order, as the service unpacks this from an intent extra.
     */
    public CustomPreset(Parcel in) {
        presetName = in.readString();
        slider1 = in.readInt();
        slider2 = in.readInt();
        slider3 = in.readInt();
        slider4 = in.readInt();
        slider5 = in.readInt();
    }

    public static final Creator<CustomPreset> CREATOR = new Creator<CustomPreset>() {
        @Override
        public CustomPreset createFromParcel(Parcel in) {
            return new CustomPreset(in);
        }

        @Override
        public CustomPreset[] newArray(int size) {
            return new CustomPreset[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(presetName);
        dest.writeInt(slider1);
        dest.writeInt(slider2);
        dest.writeInt(slider3);
        dest.writeInt(slider4);
        dest.writeInt(slider5);
    }
}
