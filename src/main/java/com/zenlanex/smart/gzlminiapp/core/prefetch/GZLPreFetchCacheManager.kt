/*
 * Keeps prefetch results on disk, with one MMKV store for each mini app id, holding parcelable
 * event beans. GZLPreFetchDataManager writes each fetched event here and falls back to it on a
 * memory miss. clearExpired removes stale entries from the store.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

class GZLPreFetchCacheManager private constructor(private val miniAppId: String) {
    /**
     * The store is opened lazily, on the first get, put, remove or clearExpired, under the name
     * "prefetch_" plus the mini app id.
     */
    private val mmkvLazy = lazy {
        GZLWrapper.getMmkvManager(GZLMiniAppUtil.getAppContext(),"prefetch_$miniAppId")
    }
    private val mmkv: IMMKVManagerWrapper by mmkvLazy

    /**
     * Removes entries whose validity is -1, and entries older than their validity in seconds.
     * Example: a timeStamp 6000 ms ago with validity 5 gives 6000 > 5000, so it is removed. Keys
     * whose value cannot be read as a bean stay in the store.
     */
    fun clearExpired() {
        mmkv.getAllKeys()?.forEach { key ->
            val cacheData = get(key)
            if (cacheData != null && -1L == cacheData.validity) {
                remove(key)
                return@forEach
            }
            if (cacheData != null && (System.currentTimeMillis() - cacheData.timeStamp > cacheData.validity * 1000)) {
                remove(key)
                return@forEach
            }
        }
    }

    fun remove(key: String) {
        mmkv.remove(key)
    }

    fun get(key: String) : GZLPreFetchEventBean? {
        return mmkv.getParcelable(key, GZLPreFetchEventBean::class.java)
    }
    fun put(key: String, value: GZLPreFetchEventBean) {
        mmkv.putParcelable(key, value)
    }

    companion object {
        /**
         * One instance is kept per mini app id for the life of the process, and this map has no
         * removal path.
         */
        private val caches = mutableMapOf<String, GZLPreFetchCacheManager>()

        fun getOrCreate(miniAppId: String): GZLPreFetchCacheManager {
            return caches[miniAppId] ?: GZLPreFetchCacheManager(miniAppId).also {
                caches[miniAppId] = it
            }
        }
    }
}
