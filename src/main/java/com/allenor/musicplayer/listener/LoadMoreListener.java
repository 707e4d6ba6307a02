package com.allenor.musicplayer.listener;

import com.allenor.musicplayer.model.AudioExtract;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

/**
 * Result of asking for the next page of an online search; nextPage is the cursor for the page
 * after it.
 */
public interface LoadMoreListener {
    void onLoadMoreSuccess(ArrayList<AudioExtract> results, Page nextPage);

    /**
     * Called instead of onLoadMoreSuccess when the next page can't be loaded.
     */
    void onLoadMoreFailed();
}
