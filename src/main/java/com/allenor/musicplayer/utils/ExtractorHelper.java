package com.allenor.musicplayer.utils;

import com.allenor.musicplayer.net.MoreSearchItemsEventConsumer;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The app's calls into the extractor: stream info by url, kept in InfoCache once fetched, and the
 * later pages of a search. The service id is the config's data type.
 */
public final class ExtractorHelper {

    /**
     * Static helpers only; never instantiated.
     */
    private ExtractorHelper() {
    }

    /**
     * A negative id names no service; any other is left for the extractor to accept or refuse.
     */
    public static void checkServiceId(int serviceId) {
        if (serviceId < 0) {
            throw new IllegalArgumentException("serviceId names no service: " + serviceId);
        }
    }

    /**
     * Blocking network call; run it off the main thread.
     */
    public static StreamInfo fetchStreamInfo(int serviceId, String url) throws Exception {
        checkServiceId(serviceId);
        return StreamInfo.getInfo(serviceId, url);
    }

    /**
     * Keeps the info in InfoCache under its service, url and kind, for loadCachedInfo.
     */
    public static void cacheInfoOnSuccess(StreamInfo info) {
        // Always keyed as STREAM, so loadCachedInfo finds it only when asked with InfoType.STREAM.
        InfoCache.LRU_CACHE.put(keyOf(info.serviceId, info.url, InfoItem.InfoType.STREAM), new CachedInfo(info));
    }

    /**
     * The cached info, or an empty Maybe when nothing is cached for that service, url and kind.
     */
    public static Maybe<StreamInfo> loadCachedInfo(int serviceId, String url, InfoItem.InfoType type) {
        InfoCache.CacheData data = InfoCache.LRU_CACHE.get(keyOf(serviceId, url, type));
        // Any other CacheData kept under the same key also gives an empty Maybe rather than a cast
        // failure.
        return data instanceof CachedInfo ? Maybe.just(((CachedInfo) data).info) : Maybe.empty();
    }

    /**
     * The search page the cursor points at; a null page fails the Single.
     */
    public static Single<ListExtractor.InfoItemsPage<InfoItem>> getMoreSearchItems(
            int serviceId, String searchString, List<String> contentFilter, String sortFilter, Page page) {
        checkServiceId(serviceId);
        // fromCallable defers the network call until subscription, while checkServiceId above runs
        // at once, so a negative id throws here and never reaches the Single.
        return Single.fromCallable(() -> SearchInfo.getMoreItems(serviceId, searchString, contentFilter,
                sortFilter, page)).doOnEvent(MoreSearchItemsEventConsumer.INSTANCE);
    }

    public static String keyOf(int serviceId, String url, InfoItem.InfoType type) {
        // The kind is part of the key, so one url cached under two kinds keeps two entries:
        // service 0, STREAM, "u" gives "0:STREAM:u".
        return serviceId + ":" + type + ":" + url;
    }

    /**
     * A StreamInfo as InfoCache holds it.
     */
    public static final class CachedInfo extends InfoCache.CacheData {
        public final StreamInfo info;

        public CachedInfo(StreamInfo info) {
            this.info = info;
        }
    }
}
