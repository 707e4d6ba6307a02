/*
 * Stateless no-op consumer for a trending items page, shared through INSTANCE; both the page and
 * any error passed to it are thrown away.
 */
package com.allenor.musicplayer.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.ListExtractor;

public final class TrendingEventConsumer implements BiConsumer<ListExtractor.InfoItemsPage<?>, Throwable> {
    public static final TrendingEventConsumer INSTANCE = new TrendingEventConsumer();

    @Override
    public final void accept(ListExtractor.InfoItemsPage<?> infoItemsPage, Throwable throwable) {
    }

    private TrendingEventConsumer() {
    }
}
