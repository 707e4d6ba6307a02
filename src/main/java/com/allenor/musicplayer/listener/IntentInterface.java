package com.allenor.musicplayer.listener;

import android.content.Intent;

/**
 * A host activity that starts screens for its fragments.
 */
public interface IntentInterface {
    /**
     * Fragments hand the intent up so the host activity starts it.
     */
    void startActivityIntent(Intent intent);
}
