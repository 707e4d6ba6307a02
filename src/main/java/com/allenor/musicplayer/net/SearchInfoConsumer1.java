package com.allenor.musicplayer.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.search.SearchInfo;

/**
 * No-op consumer for a search result or error, subscribed only to trigger the request.
 */
public final class SearchInfoConsumer1 implements BiConsumer<SearchInfo, Throwable> {
    public static final SearchInfoConsumer1 INSTANCE = new SearchInfoConsumer1();

    @Override
    public final void accept(SearchInfo searchInfo, Throwable throwable) {
    }

    private SearchInfoConsumer1() {
    }
}
