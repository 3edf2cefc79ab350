package com.android.storage;

import android.util.LruCache;

/**
 * Keeps at most maxEntries values in memory, evicting the least recently used.
 */
public class MemoryCache extends LruCache<String, Object> {

    public MemoryCache(int maxEntries) {
        super(maxEntries);
    }
}
