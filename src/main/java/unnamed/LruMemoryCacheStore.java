/*
 * Keeps cache objects in an access-ordered LinkedHashMap that drops the least recently used entry
 * once a put pushes the count past the limit. Every method locks the store, because even a get
 * reorders the map.
 */
package unnamed;

import com.tuya.smart.cache.api.ICacheKey;
import com.tuya.smart.cache.api.ICacheStore;
import com.tuya.smart.cache.bean.CacheObj;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The cache manager's memory store with a limit on the number of entries (CacheManager's
 * ConfigBuilder gives it the count): past the limit the least recently used entry goes.
 */
public class LruMemoryCacheStore implements ICacheStore {
    private final Map<ICacheKey, CacheObj<?>> entries;

    public LruMemoryCacheStore(final int maxSize) {
        // The true argument orders by access, so get and put move an entry to the end.
        entries = new LinkedHashMap<ICacheKey, CacheObj<?>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<ICacheKey, CacheObj<?>> eldest) {
                // Runs after each put: with maxSize 2, a third key evicts the one touched longest
                // ago.
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized Set<ICacheKey> getKeys() {
        // A copy, so callers can iterate while other threads change the store.
        return new HashSet<>(entries.keySet());
    }

    @Override
    public synchronized boolean contains(ICacheKey cacheKey) {
        return cacheKey != null && entries.containsKey(cacheKey);
    }

    @Override
    public synchronized <T> boolean put(CacheObj<T> cacheObj) {
        if (cacheObj == null || cacheObj.key == null) {
            return false;
        }
        entries.put(cacheObj.key, cacheObj);
        return true;
    }

    @Override
    public synchronized boolean remove(ICacheKey cacheKey) {
        return cacheKey != null && entries.remove(cacheKey) != null;
    }

    @Override
    public synchronized boolean clearAll() {
        entries.clear();
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> CacheObj<T> get(ICacheKey cacheKey) {
        // The cast is unchecked, so a wrong T fails only where the caller uses the value.
        return cacheKey == null ? null : (CacheObj<T>) entries.get(cacheKey);
    }
}
