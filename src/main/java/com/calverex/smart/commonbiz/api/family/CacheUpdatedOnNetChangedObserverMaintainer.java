/*
 * Register and unregister pair for CacheUpdatedOnNetChangedObserver instances, implemented by
 * AbsFamilyService.
 */
package com.calverex.smart.commonbiz.api.family;

public interface CacheUpdatedOnNetChangedObserverMaintainer {
    void registerCacheObserver(CacheUpdatedOnNetChangedObserver observer);
    void unregisterCacheObserver(CacheUpdatedOnNetChangedObserver observer);
}
