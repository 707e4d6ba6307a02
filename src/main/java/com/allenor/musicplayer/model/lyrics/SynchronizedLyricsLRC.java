package com.allenor.musicplayer.model.lyrics;

import com.allenor.musicplayer.lyrics.Lyrics;

import java.util.regex.Pattern;

/**
 * Line-synced lyrics in LRC form: lines that start with one or more "[mm:ss.xx]" time tags.
 */
public class SynchronizedLyricsLRC extends Lyrics {
    public static final Pattern LRC_TIME_PATTERN = Pattern.compile("(?m)^\\s*\\[\\d+:\\d{1,2}(?:[.:]\\d+)?\\]");

    /**
     * Valid when at least one line carries a time tag.
     */
    @Override
    public Lyrics parse() {
        this.valid = data != null && LRC_TIME_PATTERN.matcher(data).find();
        return this;
    }
}
