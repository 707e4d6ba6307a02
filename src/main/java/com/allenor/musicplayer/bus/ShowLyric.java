/*
 * Immutable event carrying a show flag. Equality compares the flag, the hash maps true to 1 and
 * false to 0, and toString names the flag.
 */
package com.allenor.musicplayer.bus;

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

    public int hashCode() {
        return this.isShow ? 1 : 0;
    }

    public String toString() {
        return "ShowLyric(isShow=" + this.isShow + ")";
    }
}
