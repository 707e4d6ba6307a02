package com.allenor.musicplayer.model.lyrics;

import com.allenor.musicplayer.lyrics.Lyrics;

/**
 * Base type for line-synced lyrics; declares nothing beyond Lyrics.
 */
public abstract class SynchronizedLyricsLRC extends Lyrics {
}
