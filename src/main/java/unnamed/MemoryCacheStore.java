/*
 * An in-memory ICacheStore: each CacheObj is stored in a concurrent map under its own key and
 * stays until it is removed or the store is cleared. There is no size limit and no expiry check
 * here.
 */
package unnamed;

import com.tuya.smart.cache.api.ICacheKey;
import com.tuya.smart.cache.api.ICacheStore;
import com.tuya.smart.cache.bean.CacheObj;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cache manager's memory store without a size limit (CacheManager's ConfigBuilder picks it for
 * Integer.MAX_VALUE entries): entries by key, kept until removed or cleared.
 */
public class MemoryCacheStore implements ICacheStore {
    /**
     * ConcurrentHashMap rejects null keys, so every method checks for a null key first and reports
     * false or null instead of throwing.
     */
    private final Map<ICacheKey, CacheObj<?>> entries = new ConcurrentHashMap<>();

    @Override
    public Set<ICacheKey> getKeys() {
        // The copy is a snapshot, so callers can iterate it while other threads put or remove
        // entries.
        return new HashSet<>(entries.keySet());
    }

    @Override
    public boolean contains(ICacheKey cacheKey) {
        return cacheKey != null && entries.containsKey(cacheKey);
    }

    @Override
    public <T> boolean put(CacheObj<T> cacheObj) {
        if (cacheObj == null || cacheObj.key == null) {
            return false;
        }
        // A second put with an equal key replaces the first entry.
        entries.put(cacheObj.key, cacheObj);
        return true;
    }

    @Override
    public boolean remove(ICacheKey cacheKey) {
        return cacheKey != null && entries.remove(cacheKey) != null;
    }

    @Override
    public boolean clearAll() {
        entries.clear();
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> CacheObj<T> get(ICacheKey cacheKey) {
        // The cast is unchecked: if the caller's T differs from the stored type, the error only
        // shows up where the caller uses the value.
        return cacheKey == null ? null : (CacheObj<T>) entries.get(cacheKey);
    }
}
