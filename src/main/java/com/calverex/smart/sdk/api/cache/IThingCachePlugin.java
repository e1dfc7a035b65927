/*
 * Plugin entry point that hands out the cache manager.
 */
package com.calverex.smart.sdk.api.cache;

public interface IThingCachePlugin {

    ISmartCacheManager getCacheManager();
}
