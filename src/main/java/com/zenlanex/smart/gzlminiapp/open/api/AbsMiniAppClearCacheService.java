/*
 * Abstract micro service that lists the cache keys it knows and clears the cache; subclasses do
 * both.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * 清除缓存服务
 */
public abstract class AbsMiniAppClearCacheService extends MicroService {

    /**
     * 获取所有可能的key
     */
    public abstract List<String> getCacheKeys();

    public abstract void clearCache();
}
