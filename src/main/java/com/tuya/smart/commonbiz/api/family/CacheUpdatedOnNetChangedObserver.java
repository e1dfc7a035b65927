/*
 * Single no-argument callback, invoked once a cache update has happened.
 */
package com.tuya.smart.commonbiz.api.family;

public interface CacheUpdatedOnNetChangedObserver {
    void onCacheUpdated();
}
