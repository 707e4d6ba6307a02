package com.allenor.musicplayer.lyrics;

import com.allenor.musicplayer.model.lyrics.SynchronizedLyricsLRC;

import java.util.ArrayList;

/**
 * Lyrics formats are kept as classes in FORMATS. Each one is created by reflection, so it needs a
 * public no-argument constructor.
 */
public class Lyrics {
    public static final ArrayList<Class<? extends Lyrics>> FORMATS = new ArrayList<>();
    static {
        FORMATS.add(SynchronizedLyricsLRC.class);
    }
    public String data;
    public boolean valid = false;

    /**
     * This returns true for the first format in FORMATS that can be instantiated. It returns false
     * only when every instantiation throws.
     */
    public static boolean isSynchronized(String lyricsData) {
        for (Class<? extends Lyrics> formatClass : FORMATS) {
            try {
                Lyrics format = formatClass.newInstance();
                format.data = lyricsData;
                format.valid = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
