/*
 * Per-layer storage contract with the same operations as ICacheManager; CacheManager holds up to
 * one memory and one disk implementation of it.
 */
package com.tuya.smart.cache.api;

import com.tuya.smart.cache.bean.CacheObj;

import java.util.Set;

/**
 * 缓存层协议，用于抽象缓存。
 */
public interface ICacheStore {

    Set<ICacheKey> getKeys();

    boolean contains(ICacheKey cacheKey);

    <T> boolean put(CacheObj<T> cacheFile);

    boolean remove(ICacheKey cacheKey);

    boolean clearAll();

    <T> CacheObj<T> get(ICacheKey cacheKey);

}
