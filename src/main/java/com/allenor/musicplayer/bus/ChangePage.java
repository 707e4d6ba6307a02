/*
 * Immutable event carrying one int position. Two instances are equal when their positions match,
 * the hash is the position itself, and toString prints it.
 */
package com.allenor.musicplayer.bus;

public final class ChangePage {
    public final int pos;

    public ChangePage(int pos) {
        this.pos = pos;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ChangePage) && this.pos == ((ChangePage) obj).pos;
        }
        return true;
    }

    public int hashCode() {
        return this.pos;
    }

    public String toString() {
        return "ChangePage(pos=" + this.pos + ")";
    }
}
