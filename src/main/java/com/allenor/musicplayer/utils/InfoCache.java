/*
 * Offers one shared instance and a static LruCache of up to 60 CacheData entries keyed by string.
 */
package com.allenor.musicplayer.utils;

import android.util.LruCache;

public class InfoCache {

    public static final InfoCache INSTANCE = new InfoCache();
    public static final LruCache<String, CacheData> LRU_CACHE = new LruCache<>(60);

    /**
     * Data to cache
     */
    public static abstract class CacheData {
    }

}
