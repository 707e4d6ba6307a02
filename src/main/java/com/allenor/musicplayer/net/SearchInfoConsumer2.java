package com.allenor.musicplayer.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.search.SearchInfo;

/**
 * No-op consumer for a search result or error, subscribed only to trigger the request.
 */
public final class SearchInfoConsumer2 implements BiConsumer<SearchInfo, Throwable> {
    public static final SearchInfoConsumer2 INSTANCE = new SearchInfoConsumer2();

    @Override
    public final void accept(SearchInfo searchInfo, Throwable throwable) {
    }

    private SearchInfoConsumer2() {
    }
}
