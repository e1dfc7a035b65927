/*
 * Contract for keyed caching: a params map is stored under a key and removed by key, and a lookup
 * hands its result to a Callback together with the key instead of returning it.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.utils;

import com.zenlanex.smart.gzlminiapp.smart_api.bean.ReceiveRequestCacheRes;

import java.util.Map;

/**
 * 下发缓存的统一管理
 */
public interface GZLRequestCacheManager {
    void putCache(Map<String, Object> params, String key);

    void getCache(String key, Callback callback);

    void removeCache(String key);

    interface Callback {
        void onResult(String key, ReceiveRequestCacheRes data);
    }
}
