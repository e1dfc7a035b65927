package com.calverex.smart.commonbiz.api.family;

/**
 * Notified when the family cache has been refreshed after the network came back.
 */
public interface CacheUpdatedOnNetChangedObserver {
    void onCacheUpdated();
}
