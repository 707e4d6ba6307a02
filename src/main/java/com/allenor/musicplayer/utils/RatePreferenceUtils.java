/*
 * Keeps one lazily created instance that wraps the default shared preferences and writes boolean
 * and long values through it, with two public key constants.
 */
package com.allenor.musicplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RatePreferenceUtils {

    public static String PREF_DONT_SHOW_RATE = "PREF_DONT_SHOW_RATE_gaudio";
    public static String PREF_TIME_LATTER_30_MIN = "PREF_TIME_LATTER_30_MINgspro";
    public SharedPreferences mPref;
    public static RatePreferenceUtils sInstance;

    public RatePreferenceUtils(Context context) {
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, value);
        // apply() writes to disk in the background, so this returns at once; reads through mPref
        // see the new value straight away.
        editor.apply();
    }

    public void putTime(String key, long value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The first call builds the instance from the application context, so the shared instance does
     * not hold on to an Activity.
     */
    public static RatePreferenceUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RatePreferenceUtils(context.getApplicationContext());
        }
        return sInstance;
    }
}
