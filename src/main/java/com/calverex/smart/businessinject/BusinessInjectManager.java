package com.calverex.smart.businessinject;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.businessinject.api.IBusinessInjectorEntrance;
import com.calverex.smart.businessinject.api.ITYDeviceCoreCacheProxy;
import com.calverex.smart.businessinject.api.cache.ITYRelationCacheByGid;

/**
 * The business modules' entrance to the injected caches: the device core cache (b()) and the
 * relation cache by home id (a()), both found as components through PluginManager.
 */
public class BusinessInjectManager implements IBusinessInjectorEntrance {

    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    public static BusinessInjectManager c() {
        return INSTANCE;
    }

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public ITYRelationCacheByGid a() {
        return getRelationCache();
    }

    public ITYDeviceCoreCacheProxy b() {
        return getDeviceCoreCache();
    }

    @Override
    public ITYDeviceCoreCacheProxy getDeviceCoreCache() {
        return PluginManager.service(ITYDeviceCoreCacheProxy.class);
    }

    @Override
    public ITYRelationCacheByGid getRelationCache() {
        return PluginManager.service(ITYRelationCacheByGid.class);
    }
}
