package com.allenor.musicplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings in the default shared preferences. Screens also read and write mPref
 * directly with the same keys, so the keys here are the raw ones.
 */
public class PreferenceUtils {
    /**
     * These strings are the stored keys, so renaming one loses the value saved under the old name.
     */
    public static final String PREF_BBSLIDER = "com.allenor.musicplayer.BBSLIDER";
    public static final String PREF_VIRSLIDER = "com.allenor.musicplayer.VIRSLIDER";
    public static final String PREF_POSITION_TRENDING = "com.allenor.musicplayer.POSITION_TRENDING";
    public static final String PREF_TRENDING = "com.allenor.musicplayer.TRENDING";
    public static final String PREF_FIRST_TRENDING = "com.allenor.musicplayer.FIRST_TRENDING";
    public static final String PREF_SPINNER_POSITION = "com.allenor.musicplayer.SPINNER_POSITION";

    /**
     * The first caller's application context is kept for the life of the process; later callers'
     * contexts are ignored.
     */
    public static PreferenceUtils sInstance;
    public SharedPreferences mPref;

    public PreferenceUtils(Context context) {
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Lazy singleton on the application context, so no activity is held by the static field.
     */
    public static PreferenceUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        mPref.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    /**
     * Bass boost strength, the knob's progress times 100; 0 until the knob was moved.
     */
    public int getBBSlider() {
        // Stored as progress times 100, so knob progress 7 reads back as 700.
        return mPref.getInt(PREF_BBSLIDER, 0);
    }

    /**
     * Virtualizer (3D) strength, the knob's progress times 100; 0 until the knob was moved.
     */
    public int getVirSlider() {
        return mPref.getInt(PREF_VIRSLIDER, 0);
    }

    /**
     * Index of the chosen trending region in AppConstants.getListLocate, the first one by default.
     */
    public int getPositionTrending() {
        // Nothing checks this index against the list's size.
        return mPref.getInt(PREF_POSITION_TRENDING, 0);
    }

    public void putPositionTrending(int position) {
        putInt(PREF_POSITION_TRENDING, position);
    }

    /**
     * The youtubeTrend key of the chosen region.
     */
    public void setTrending(String youtubeTrend) {
        mPref.edit().putString(PREF_TRENDING, youtubeTrend).apply();
    }

    /**
     * True once the trending region was picked from the device locale on first run.
     */
    public void setFirstTrending(boolean firstTrending) {
        putBoolean(PREF_FIRST_TRENDING, firstTrending);
    }

    /**
     * Position of the chosen equalizer preset, the first preset by default, which always exists.
     */
    public int getSpinerPosition() {
        return mPref.getInt(PREF_SPINNER_POSITION, 0);
    }

    public void setSpinnerPos(int position) {
        // Stored as given, with no check that the position names an existing preset.
        putInt(PREF_SPINNER_POSITION, position);
    }
}
