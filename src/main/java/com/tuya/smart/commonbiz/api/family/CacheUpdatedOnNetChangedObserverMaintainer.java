/*
 * Lets cache-update observers be added and removed. AbsFamilyService implements it, so any family
 * service must offer both calls.
 */
package com.tuya.smart.commonbiz.api.family;

public interface CacheUpdatedOnNetChangedObserverMaintainer {
    /**
     * 增加缓存更新的观察者
     * @param cacheUpdatedOnNetChangedObserver 缓存更新观察者
     */
    void addCacheObserver(CacheUpdatedOnNetChangedObserver cacheUpdatedOnNetChangedObserver);

    /**
     * 反注册缓存更新观察者
     * @param cacheUpdatedOnNetChangedObserver 缓存更新观察者
     */
    void removeCacheObserver(CacheUpdatedOnNetChangedObserver cacheUpdatedOnNetChangedObserver);
}
