package com.allenor.musicplayer.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.ListExtractor;

/**
 * Stateless no-op consumer for a page result or error; one shared instance serves all uses.
 */
public final class SearchItemsPageConsumer3 implements BiConsumer<ListExtractor.InfoItemsPage<?>, Throwable> {
    public static final SearchItemsPageConsumer3 INSTANCE = new SearchItemsPageConsumer3();

    @Override
    public final void accept(ListExtractor.InfoItemsPage<?> infoItemsPage, Throwable throwable) {
    }

    private SearchItemsPageConsumer3() {
    }
}
