/*
 * Receives a search outcome: the found audio items plus the page to fetch next, or an error text.
 */
package com.allenor.musicplayer.net.listener;

import com.allenor.musicplayer.model.AudioExtract;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

public interface OnSearchResult {
    void onSearchSuccessful(ArrayList<AudioExtract> results, Page nextPage);

    void onSearchFailed(String error);
}
