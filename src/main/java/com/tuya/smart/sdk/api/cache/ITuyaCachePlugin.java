package com.tuya.smart.sdk.api.cache;

/**
 * Plugin entry point that gives access to the shared cache manager.
 */
public interface ITuyaCachePlugin {

    ISmartCacheManager getCacheManager();
}
