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
     * Lets a format check data and set valid; plain lyrics take any text.
     */
    public Lyrics parse() {
        this.valid = true;
        return this;
    }

    /**
     * True when one of FORMATS accepts the text as its own (an LRC time tag such as "[01:02.50]").
     */
    public static boolean isSynchronized(String lyricsData) {
        for (Class<? extends Lyrics> formatClass : FORMATS) {
            try {
                Lyrics format = formatClass.newInstance();
                format.data = lyricsData;
                if (format.parse().valid) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
