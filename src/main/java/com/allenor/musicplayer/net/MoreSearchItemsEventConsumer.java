/*
 * No-op callback for a further page of search items; it drops the page and any throwable alike,
 * and the private constructor makes INSTANCE the only way to reach it.
 */
package com.allenor.musicplayer.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.ListExtractor;

public final class MoreSearchItemsEventConsumer implements BiConsumer<ListExtractor.InfoItemsPage<?>, Throwable> {
    public static final MoreSearchItemsEventConsumer INSTANCE = new MoreSearchItemsEventConsumer();

    @Override
    public final void accept(ListExtractor.InfoItemsPage<?> infoItemsPage, Throwable throwable) {
    }

    private MoreSearchItemsEventConsumer() {
    }
}
