/*
 * Entry point exposing the device core cache proxy and the relation cache keyed by gid.
 */
package com.calverex.smart.businessinject.api;

import com.calverex.smart.businessinject.api.cache.ITYRelationCacheByGid;

public interface IBusinessInjectorEntrance {
    ITYDeviceCoreCacheProxy getDeviceCoreCache();

    ITYRelationCacheByGid getRelationCache();
}
