package com.tuya.sdk.cache.business;

import com.tuya.smart.cache.bean.CacheType;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners of the SDK's cache about changed entries (SmartCacheEntityManager: type,
 * key, old and new content) and changed relations (SmartCacheRelationManager: type, related type,
 * key, old and new ids). The caches read the old value only while someone listens.
 */
public class UserCommonManagerHolder {

    /** A listener of the cache's changes. */
    public interface OnCacheChangeListener {
        void onEntityChanged(@CacheType int type, String key, Object oldContent, Object newContent);

        void onRelationChanged(@CacheType int type, @CacheType int relationType, String key,
                               Set<String> oldIds, Set<String> newIds);
    }

    private static final UserCommonManagerHolder INSTANCE = new UserCommonManagerHolder();

    private final CopyOnWriteArrayList<OnCacheChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static UserCommonManagerHolder getInstance() {
        return INSTANCE;
    }

    public void registerListener(OnCacheChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterListener(OnCacheChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isNotifyEnabled(@CacheType int type, String key) {
        return !listeners.isEmpty();
    }

    public boolean isNotifyEnabled(@CacheType int type, @CacheType int relationType, String key) {
        return !listeners.isEmpty();
    }

    public void notifyChange(@CacheType int type, String key, Object oldContent, Object newContent) {
        for (OnCacheChangeListener listener : listeners) {
            listener.onEntityChanged(type, key, oldContent, newContent);
        }
    }

    public void notifyChange(@CacheType int type, @CacheType int relationType, String key,
                             Set<String> oldIds, Set<String> newIds) {
        for (OnCacheChangeListener listener : listeners) {
            listener.onRelationChanged(type, relationType, key, oldIds, newIds);
        }
    }
}
