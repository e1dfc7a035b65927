/*
 * Abstract micro service for platform config entries addressed by group and key. It can read a
 * value for a scene, fetch with app-cache and force flags, a cache version and a listener, read
 * with a default value, and return a map for a cache version.
 */
package com.zenlanex.smart.gzlminiapp.open.api.platformconfig;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsPlatformConfigService extends MicroService {
    public abstract String getConfigValue(String group, String key, String scene);

    /**
     * The boolean return and the listener are separate outcomes; subclasses decide how the two
     * relate.
     */
    public abstract boolean fetchConfig(String group, String key, boolean appCache, boolean force,
        String cacheVersion, OnPlatformConfigGetListener callback);

    public abstract String getConfig(String group, String key, String sceneId, String defaultValue);

    public abstract Map<String, Object> getConfigMap(String group, String key, String cacheVersion);
}
