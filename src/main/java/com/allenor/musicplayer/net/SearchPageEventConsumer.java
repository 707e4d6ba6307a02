/*
 * Shared callback for a search result page that ignores both the result and any error; the private
 * constructor leaves INSTANCE as the only instance.
 */
package com.allenor.musicplayer.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.search.SearchInfo;

public final class SearchPageEventConsumer implements BiConsumer<SearchInfo, Throwable> {
    public static final SearchPageEventConsumer INSTANCE = new SearchPageEventConsumer();

    @Override
    public final void accept(SearchInfo searchInfo, Throwable throwable) {
    }

    private SearchPageEventConsumer() {
    }
}
