package com.allenor.musicplayer.bus;

/**
 * Value-style event; two instances are equal exactly when isShow matches.
 */
public final class ShowLyric {
    public final boolean isShow;

    public ShowLyric(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ShowLyric) && this.isShow == ((ShowLyric) obj).isShow;
        }
        return true;
    }

    /**
     * Returns 1 for true and 0 for false, consistent with equals.
     */
    public int hashCode() {
        boolean value = this.isShow;
        return (value ? 1 : 0) != 0 ? 1 : 0;
    }

    public String toString() {
        return "ShowLyric(isShow=" + this.isShow + ")";
    }
}
