package com.tuya.sdk.device.cache;

import android.app.Application;

import com.tuya.sdk.cache.business.SmartCacheManagerProvider;
import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.sdk.api.cache.ISmartCacheManager;
import com.tuya.smart.sdk.api.cache.ITuyaCachePlugin;

/**
 * Exposes the shared cache manager as a component service; dependencies and init are empty, so
 * loading this plugin sets nothing up.
 */
public class TuyaCachePlugin extends AbstractComponentService implements ITuyaCachePlugin {
    @Override
    public ISmartCacheManager getCacheManager() {
        return SmartCacheManagerProvider.getManager();
    }

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application app) {

    }
}
