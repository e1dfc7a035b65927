/*
 * Persists HTTP-DNS answers as one JSON map under KEY_IPS_CACHE through CacheUtils. lookUpIps
 * parses the whole stored map on each call. saveToCache reads the stored map, overlays the new
 * entries by key and writes everything back, so entries absent from the new map are kept. In both
 * methods a stored string that fails to parse is deleted.
 */
package com.tuya.smart.android.network.http.dns.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

public class TuyaDNSCacheManager {

    public static final String KEY_IPS_CACHE = "key_ips_cache_v2";

    public static final String TAG = TuyaDNSCacheManager.class.getName();

    public static volatile TuyaDNSCacheManager instance;

    public static TuyaDNSCacheManager getInstance() {
        if (instance == null) {
            synchronized (TuyaDNSCacheManager.class) {
                if (instance == null) {
                    instance = new TuyaDNSCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored, and an empty map when the stored JSON fails to parse.
     */
    public Map<String, HttpDnsBean> lookUpIps() {
        String cache = CacheUtils.getString(KEY_IPS_CACHE);
        if (TextUtils.isEmpty(cache)) {
            return null;
        }

        Map<String, HttpDnsBean> lookupHost = new HashMap<>();
        try {
            Map<String, HttpDnsBean> httpDnsBeanMap = JSON.parseObject(cache, new TypeReference<Map<String, HttpDnsBean>>() {
            });
            lookupHost = httpDnsBeanMap;
        } catch (Exception e) {
            CacheUtils.remove(KEY_IPS_CACHE);
        }
        return lookupHost;

    }

    public void saveToCache(Map<String, HttpDnsBean> saveLookupIps) {
        String cache = CacheUtils.getString(KEY_IPS_CACHE);
        Map<String, HttpDnsBean> originLookupHost = new HashMap<>();

        try {
            // A null parse result, whatever its cause, is replaced by an empty map below, so the
            // merge always has a map to add to.
            Map<String, HttpDnsBean> httpDnsBeanMap = JSON.parseObject(cache, new TypeReference<Map<String, HttpDnsBean>>() {
            });
            originLookupHost = httpDnsBeanMap;
        } catch (Exception e) {
            CacheUtils.remove(KEY_IPS_CACHE);
        }
        if (originLookupHost == null) {
            originLookupHost = new HashMap<>();
        }
        // New entries replace stored ones with the same key: stored {a, b} plus new {b', c} gives
        // {a, b', c}. saveLookupIps must not be null, because putAll throws on it.
        originLookupHost.putAll(saveLookupIps);
        String newLoookupJson = JSON.toJSONString(originLookupHost);
        L.i(TAG, "saveToCache real cache: " + newLoookupJson);
        CacheUtils.set(KEY_IPS_CACHE, newLoookupJson);
    }
}
