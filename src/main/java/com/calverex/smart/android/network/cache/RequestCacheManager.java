/*
 * Caches API response strings in one MMKV store under three kinds of entries: the data under a
 * SHA-256 key from generateKey, its expiry time in milliseconds under that key plus "_meta", and,
 * under a "prefix_<api>_<version>" key, a string set of the data keys stored for that API. put
 * writes all three entries. getSync and get return data only while its expiry lies ahead. The
 * removeCache overloads delete one request or a whole API, and clearAll deletes everything. Edits
 * to a prefix set take the lock on this instance, so concurrent put and remove calls do not
 * overwrite each other's changes.
 */
package com.calverex.smart.android.network.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SHA256Util;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 网络请求缓存管理器，用于缓存请求结果。
 *
 * <p><b>功能特性:</b>
 * <ul>
 *   <li><b>持久化:</b> 基于 {@link MMKVManager} 存储数据。</li>
 *   <li><b>细粒度 TTL 控制:</b> 为每个缓存条目设置独立的生存时间（Time-To-Live），读取时发现过期则清除。</li>
 *   <li><b>缓存 Key:</b> 使用 `ThingApiParams` 的哈希值作为缓存 Key，支持黑名单排除机制。</li>
 *   <li><b>按前缀批量清除:</b> 支持一次性清除某个 API（所有参数变体）的所有缓存。</li>
 * </ul>
 */
public class RequestCacheManager {

    private static final String TAG = "RequestCacheManager";

    private static final String MMKV_ID = "thing_network_cache";
    private static final String META_KEY_SUFFIX = "_meta";
    private static final String PREFIX_KEY_PREFIX = "prefix_";
    private static volatile RequestCacheManager INSTANCE;
    private final MMKVManager mmkv;

    private RequestCacheManager(Context context) {
        mmkv = new MMKVManager(context, MMKV_ID);
    }

    public static RequestCacheManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RequestCacheManager.class) {
                if (INSTANCE == null) {
                    // The application context is kept, so the singleton holds no Activity, and the
                    // context of the first call fixes the store for the whole process.
                    INSTANCE = new RequestCacheManager(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 同步获取缓存数据。用于内部缓存逻辑。
     *
     * @param key 缓存 Key
     * @return 缓存数据字符串，如果过期或不存在则返回 null。
     */
    private String getSync(String key) {
        if (key == null) {
            return null;
        }
        try {
            String metaKey = key + META_KEY_SUFFIX;

            // Only entries with an expiry record are returned, so data stored without its "_meta"
            // entry reads as null.
            if (mmkv.contains(metaKey)) {
                long expireTime = mmkv.getLong(metaKey, 0);
                // An entry stays valid up to and including its expiry millisecond. Once the clock
                // passes it, data and expiry are deleted here on read, while the key stays listed
                // in its prefix set.
                if (System.currentTimeMillis() > expireTime) {
                    L.w(TAG, "Cache expired in MMKV for key: " + key + ". Returning null data.");
                    mmkv.remove(key);
                    mmkv.remove(metaKey);
                    return null;
                } else {
                    String data = mmkv.getString(key, null);
                    return data;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get/decrypt data from MMKV for key: " + key, e);
            return null;
        }
        return null;
    }

    /**
     * 清除所有缓存数据。
     */
    public void clearAll() {
        // Removes data, expiry and prefix-set entries alike, since they all live in this one MMKV
        // store.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(mmkv::clear);
    }

    /**
     * 根据请求参数，生成稳定的 Key (哈希值)。
     *
     * @param params API请求参数
     * @return 稳定的 Key 字符串
     */
    public String generateKey(ThingApiParams params) {
        final Set<String> keyBlacklist = params.getCacheKeyBlacklist();

        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(params.getApiName());
        keyBuilder.append(params.getApiVersion());

        // 按键排序，确保缓存键的稳定性
        Map<String, Object> sortedParams = new TreeMap<>();

        Map<String, Object> postData = params.getPostData();
        if (postData != null && !postData.isEmpty()) {
            sortedParams.putAll(postData);
        }

        JSONObject businessParams = params.getBusinessParams();
        if (businessParams != null && !businessParams.isEmpty()) {
            // Business parameters are added after the post data, so when both use the same name,
            // the business value is the one that enters the key.
            sortedParams.putAll(businessParams.getInnerMap());
        }

        if (!sortedParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
                String key = entry.getKey();
                // Blacklisted names are left out, so requests that differ only in those parameters
                // share one cache entry.
                if (key != null && keyBlacklist != null && keyBlacklist.contains(key)) {
                    continue;
                }
                // Key and value are each written with their length in front, so for example "a" +
                // "bc" and "ab" + "c" build different strings.
                keyBuilder.append(key.length()).append(':').append(key);
                if (entry.getValue() != null) {
                    String value = String.valueOf(entry.getValue());
                    keyBuilder.append(value.length()).append(':').append(value);
                } else {
                    // A null value is written as "-1:", which no real value can produce because
                    // lengths are never negative; {"a": null} adds "1:a-1:".
                    keyBuilder.append("-1:");
                }
            }
        }

        // Example: apiName "m", version "1" and the single parameter a=bc build "m11:a2:bc", which
        // is then hashed with SHA256Util.sha256.
        return SHA256Util.sha256(keyBuilder.toString());
    }

    /**
     * 根据 API 名称和版本生成前缀 Key。用于批量清除缓存。
     *
     * @param apiName    API 名称
     * @param apiVersion API 版本
     * @return 前缀 Key
     */
    public String generatePrefixKey(@NonNull String apiName, @Nullable String apiVersion) {
        // A null version becomes the text "null", so apiName "user" gives "prefix_user_null". put
        // must receive the same prefix key that removeCache rebuilds here.
        return PREFIX_KEY_PREFIX + apiName + "_" + (apiVersion == null ? "null" : apiVersion);
    }

    /**
     * 获取缓存数据，结果通过回调同步返回。
     *
     * @param key      缓存 Key
     * @param callback 回调
     */
    public void get(String key, @NonNull CacheCallback callback) {
        // Runs on the caller's thread and calls back before returning, passing null for missing,
        // expired or unreadable entries.
        String data = getSync(key);
        callback.onResult(data);
    }

    /**
     * 存入缓存。
     *
     * @param key       缓存 Key
     * @param prefixKey 缓存前缀 Key (APINAME + APIVERSION)
     * @param data      要缓存的字符串
     * @param ttlSeconds 缓存的 TTL（秒）
     */
    public void put(String key, String prefixKey, String data, long ttlSeconds) {
        mmkv.putString(key, data);

        // Expiry is absolute wall-clock time: ttlSeconds 60 at time T stores T + 60000.
        long expireTime = System.currentTimeMillis() + (ttlSeconds * 1000);
        mmkv.putLong(key + META_KEY_SUFFIX, expireTime);

        // The read-add-write of the prefix set holds this instance's lock, which both removeCache
        // overloads also take, so racing updates lose no key.
        synchronized (this) {
            Set<String> keysSet = mmkv.getStringSet(prefixKey, new HashSet<>());
            if (keysSet != null) {
                keysSet.add(key);
                mmkv.putStringSet(prefixKey, keysSet);
            }
        }
    }

    /**
     * 移除指定 API 请求的缓存。
     *
     * @param params API请求参数
     */
    public void removeCache(@NonNull ThingApiParams params) {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            // The key is recomputed from params, so it only matches an entry stored for the same
            // API name, version, parameters and blacklist.
            String key = generateKey(params);
            String prefixKey = generatePrefixKey(params.getApiName(), params.getApiVersion());

            mmkv.remove(key);
            mmkv.remove(key + META_KEY_SUFFIX);

            synchronized (RequestCacheManager.this) {
                Set<String> keysSet = mmkv.getStringSet(prefixKey, null);
                if (keysSet != null) {
                    keysSet.remove(key);
                    if (keysSet.isEmpty()) {
                        mmkv.remove(prefixKey);
                    } else {
                        mmkv.putStringSet(prefixKey, keysSet);
                    }
                }
            }
        });
    }

    /**
     * 按前缀 Key 批量清除缓存。用于清除某个API的所有变体缓存。
     *
     * @param apiName    API 名称
     * @param apiVersion API 版本
     */
    public void removeCache(@NonNull String apiName, @Nullable String apiVersion) {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            String prefixKey = generatePrefixKey(apiName, apiVersion);
            synchronized (RequestCacheManager.this) {
                Set<String> keysToRemove = mmkv.getStringSet(prefixKey, null);
                if (keysToRemove != null) {
                    // Every listed key is deleted together with its expiry entry, including keys
                    // whose data already expired on read; the prefix set is removed last.
                    for (String key : keysToRemove) {
                        mmkv.remove(key);
                        mmkv.remove(key + META_KEY_SUFFIX);
                    }
                }
                mmkv.remove(prefixKey);
            }
        });
    }

    /**
     * Receives the cached string, or null when get found nothing valid.
     */
    public interface CacheCallback {
        void onResult(String data);
    }
}
