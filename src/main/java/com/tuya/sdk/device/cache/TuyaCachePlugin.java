/*
 * Component service that hands out the cache manager: getCacheManager returns whatever
 * SmartCacheManagerProvider.getManager supplies on each call, while dependencies and init have
 * empty bodies.
 */
package com.tuya.sdk.device.cache;

import android.app.Application;

import com.tuya.sdk.cache.business.SmartCacheManagerProvider;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;

public class TuyaCachePlugin extends AbstractComponentService implements IThingCachePlugin {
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
