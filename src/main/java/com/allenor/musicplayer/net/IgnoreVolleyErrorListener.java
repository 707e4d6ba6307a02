/*
 * Shared Volley error listener that does nothing, for requests whose failures need no handling;
 * the private constructor leaves INSTANCE as its only instance.
 */
package com.allenor.musicplayer.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoreVolleyErrorListener implements Response.ErrorListener {
    public static final IgnoreVolleyErrorListener INSTANCE = new IgnoreVolleyErrorListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }

    private IgnoreVolleyErrorListener() {
    }
}
