/*
 * Do-nothing BiConsumer for a search result and its error, shared through INSTANCE; a caller gets
 * no signal of failure from it.
 */
package com.allenor.musicplayer.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.search.SearchInfo;

public final class SearchEventConsumer implements BiConsumer<SearchInfo, Throwable> {
    public static final SearchEventConsumer INSTANCE = new SearchEventConsumer();

    @Override
    public final void accept(SearchInfo searchInfo, Throwable throwable) {
    }

    private SearchEventConsumer() {
    }
}
