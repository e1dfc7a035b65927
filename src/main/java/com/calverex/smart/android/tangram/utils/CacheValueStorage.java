package com.calverex.smart.android.tangram.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Values made once per key by create and kept; a key always gives the same value.
 */
public abstract class CacheValueStorage<K, V> {

    private final ConcurrentMap<K, V> values = new ConcurrentHashMap<>();

    public abstract V create(K key);

    public V get(K key) {
        V value = values.get(key);
        if (value == null) {
            value = create(key);
            V old = values.putIfAbsent(key, value);
            if (old != null) {
                value = old;
            }
        }
        return value;
    }
}
