/*
 * Contract for a cache front end that looks up, stores, removes and clears CacheObj entries by
 * ICacheKey, with each change reporting success as a boolean.
 */
package com.tuya.smart.cache.api;

import com.tuya.smart.cache.bean.CacheObj;

import java.util.Set;

public interface ICacheManager {

    Set<ICacheKey> getKeys();

    boolean contains(ICacheKey cacheKey);

    boolean put(CacheObj cacheFile);

    boolean remove(ICacheKey cacheKey);

    boolean clearAll();

    /**
     * get cacheObj
     *
     * @param cacheKey 用于描述缓存文件的键
     * @return 缓存对象
     */
    <T> CacheObj<T> get(ICacheKey cacheKey);

}
