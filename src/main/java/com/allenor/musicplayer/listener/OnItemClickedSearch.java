package com.allenor.musicplayer.listener;

import android.view.View;

/**
 * The search screen's clicks.
 */
public interface OnItemClickedSearch {
    /**
     * view is the clicked view, the only hint of which control it was.
     */
    void onClick(View view);
}
