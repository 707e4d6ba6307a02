/*
 * Adapts a Volley error callback to a lyric-search listener: any VolleyError, whatever its cause,
 * is reported as a bare onFailed, and the error itself is dropped.
 */
package com.allenor.musicplayer.lyrics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class GGFindLyricsErrorListener implements Response.ErrorListener {
    public final GGFindLyrics.OnFindLyricListener listener;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.listener.onFailed();
    }

    public GGFindLyricsErrorListener(GGFindLyrics.OnFindLyricListener listener) {
        this.listener = listener;
    }
}
