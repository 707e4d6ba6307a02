/*
 * Event carrying a mutable save-lyric flag. Equality compares only that flag, and the hash is 1 or
 * 0 from it. Changing the field after putting the event in a hash set changes its hash.
 */
package com.allenor.musicplayer.bus;

public final class LyricEvent {
    public boolean isSaveLyric;

    public LyricEvent(boolean isSaveLyric) {
        this.isSaveLyric = isSaveLyric;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LyricEvent) && this.isSaveLyric == ((LyricEvent) obj).isSaveLyric;
        }
        return true;
    }

    public int hashCode() {
        return this.isSaveLyric ? 1 : 0;
    }

    public String toString() {
        return "LyricEvent(isSaveLyric=" + this.isSaveLyric + ")";
    }
}
