package com.tuya.smart.businessinject.api;

import com.tuya.smart.businessinject.api.cache.ITYRelationCacheByGid;

/**
 * Entry point for the injected device core cache and the relation cache.
 */
public interface IBusinessInjectorEntrance {
    ITYDeviceCoreCacheProxy getDeviceCoreCache();

    ITYRelationCacheByGid getRelationCache();
}
