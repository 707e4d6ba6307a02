package com.allenor.musicplayer.listener;

import java.util.ArrayList;

/**
 * Search suggestions parsed by RequestSugestion.
 */
public interface SugestionsInterface {
    /**
     * Gets the whole suggestion list of one request at once.
     */
    void onSuccesSearch(ArrayList<String> suggestions);
}
