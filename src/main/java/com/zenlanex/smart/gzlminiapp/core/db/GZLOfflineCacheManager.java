/*
 * Removes offline entries from a shared key-value store. clearCache scans every key and deletes
 * only those that start with the offline prefix.
 */
package com.zenlanex.smart.gzlminiapp.core.db;

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;

/** The offline infos, kept in the mini apps' info store under the {@link #PREFIX} keys. */
public class GZLOfflineCacheManager implements IGZLOfflineStorageManager {

    static final String PREFIX = "offline_";

    private final IMMKVManagerWrapper store;

    private GZLOfflineCacheManager(IMMKVManagerWrapper store) {
        this.store = store;
    }

    /**
     * Each call wraps the given store in a new manager, so no instance is shared.
     */
    public static GZLOfflineCacheManager getInstance(IMMKVManagerWrapper store) {
        return new GZLOfflineCacheManager(store);
    }

    @Override
    public void clearCache() {
        // A null store or a null key list turns clearing into a no-op.
        String[] keys = store == null ? null : store.getAllKeys();
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            if (key != null && key.startsWith(PREFIX)) {
                store.remove(key);
            }
        }
    }
}
