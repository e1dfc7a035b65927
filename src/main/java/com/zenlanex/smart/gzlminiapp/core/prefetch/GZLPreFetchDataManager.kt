/*
 * Coordinates prefetching. preFetch starts one request per configured key and picks the highway or
 * atop client from the api string. Each result is stored in an in-memory map that sits in front of
 * the per-app persistent cache. Callers read results through getEvents, which returns only what is
 * already cached, or through requestEvent, which answers from the cache or queues the callback
 * until that key's fetch ends. When a fetch ends, the event is cached and the key's waiters are
 * drained; a failure sets a shared flag and wakes the waiters with null.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLPreFetchDataManager : Loggable by Tag("GZLPreFetchDataManager") {
    /**
     * Maps mini app id, then prefetch key, to an event. An entry found here is returned without
     * another validity check.
     */
    @GuardedBy("GZLPreFetchDataManager")
    private val eventCache = mutableMapOf<String, MutableMap<String, GZLPreFetchEventBean>>()
    /**
     * A single flag for every mini app, set by any failed fetch and never cleared here. Once it is
     * set, any uncached requestEvent gets null at once instead of waiting.
     */
    @GuardedBy("GZLPreFetchDataManager")
    private var fetchFailed = false

    @GuardedBy("GZLPreFetchDataManager")
    private val callbacks = mutableMapOf<String, MutableMap<String, MutableList<IGZLResultCallback<GZLPreFetchEventBean?>>>>()

    fun preFetch(preFetchMap: Map<String, GZLPreFetchBean>?, miniApp: MiniApp) {
        if (preFetchMap.isNullOrEmpty()) {
            return
        }
        preFetchMap.forEach { (key, preFetch) ->
            val type = resolveApiType(preFetch.api.orEmpty())
            val request = when (type) {
                PreFetchAPIType.ATOP -> GZLPreFetchAtop()
                PreFetchAPIType.HIGHWAY -> GZLPreFetchHighway()
            }
            // A request that throws before its callback fires counts as a null result, so the
            // key's waiters are still released.
            try {
                request.fetch(preFetch, miniApp) { result ->
                    onFetchResult(key, preFetch, request, miniApp, result)
                }
            } catch (t: Throwable) {
                onFetchResult(key, preFetch, request, miniApp, null)
            }
        }
    }

    fun clearCache(miniAppId: String) {
        synchronized(this@GZLPreFetchDataManager) {
            eventCache.remove(miniAppId)
            GZLPreFetchCacheManager.getOrCreate(miniAppId).clearExpired()
        }
    }

    fun removeCallbacks(miniAppId: String) {
        synchronized(this@GZLPreFetchDataManager) {
            // Dropped waiters are never called back.
            callbacks.remove(miniAppId)?.clear()
        }
    }

    fun getEvents(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean> {
        synchronized(this@GZLPreFetchDataManager) {
            return keys.mapNotNull { key ->
                getCachedEvent(key, miniAppId)
            }
        }
    }

    /**
     * A cache hit, or a miss after a failure, calls the callback right away while the lock is
     * held. Any other miss queues the callback until onFetchResult drains that key.
     */
    fun requestEvent(
        key: String,
        miniAppId: String,
        callback: IGZLResultCallback<GZLPreFetchEventBean?>
    ) {
        synchronized(this@GZLPreFetchDataManager) {
            val event = getCachedEvent(key, miniAppId)
            if (event == null) {
                if (fetchFailed) { // 如果请求失败过，直接返回null
                    callback.onResult(null)
                    return
                }
                callbacks.getOrPut(miniAppId) { mutableMapOf() }
                    .getOrPut(key) { mutableListOf() }
                    .add(callback)
            } else {
                callback.onResult(event)
            }
        }
    }

    private fun resolveApiType(api: String): PreFetchAPIType {
        // "user.info" has no slash, so it goes to ATOP; "/v1/user" splits into three parts, so it
        // goes to HIGHWAY.
        return if (api.contains("/") && api.split("/").size > 1) PreFetchAPIType.HIGHWAY else PreFetchAPIType.ATOP
    }

    @GuardedBy("GZLPreFetchDataManager")
    private fun getCachedEvent(key: String, miniAppId: String): GZLPreFetchEventBean? {
        // On a memory miss the disk store is read. If it holds no valid entry, the return exits
        // getCachedEvent with null and nothing is stored in memory for the key, though the per-app
        // map is still created.
        return eventCache.getOrPut(miniAppId) { mutableMapOf() }.getOrPut(key) {
            GZLPreFetchCacheManager.getOrCreate(miniAppId).get(buildCacheKey(key, miniAppId))
                ?.takeIf { it.valid() } ?: return null
        }
    }

    @GuardedBy("GZLPreFetchDataManager")
    private fun cacheEvent(key: String, miniAppId: String, data: GZLPreFetchEventBean) {
        eventCache[miniAppId]
            ?.apply { put(key, data) } ?: run { eventCache[miniAppId] = mutableMapOf(key to data) }
        // The disk write uses the derived cache key, while memory uses the bare key.
        GZLPreFetchCacheManager.getOrCreate(miniAppId).put(buildCacheKey(key, miniAppId), data)
    }

    private fun onFetchResult(
        key: String,
        preFetch: GZLPreFetchBean,
        request: IGZLPreFetchRequest,
        miniApp: MiniApp,
        result: Any?
    ) {
        if (result != null) {
            val eventBean =
                GZLPreFetchEventBean(key, result, System.currentTimeMillis(), preFetch.validity)
            if (isLoggable(LogType.D)) debug("${preFetch.api} request success, storage: ${miniApp.getMiniAppId()}, $key, data: $eventBean")
            // This lock is per request object, not the manager; the guarded state is
            // protected by the manager lock taken around each access.
            synchronized(request) {
                // Caching comes before notifying. A requestEvent that misses the waiter drain then
                // finds the event in the cache instead of queuing with no one left to answer it.
                synchronized(this@GZLPreFetchDataManager) { cacheEvent(key, miniApp.getMiniAppId(), eventBean) }
                notifyWaitersSuccess(key, miniApp.getMiniAppId(), eventBean)
            }
        } else {
            if (isLoggable(LogType.E)) errorMessage("${preFetch.api} request failed")
            synchronized(request) {
                // The flag is set before the drain, so later requests for this key get null at
                // once instead of queuing after the drain has run.
                synchronized(this@GZLPreFetchDataManager) { fetchFailed = true }
                notifyWaitersFailed(key, miniApp.getMiniAppId())
            }
        }
    }

    @GuardedBy("GZLPreFetchDataManager")
    private fun notifyWaitersSuccess(key: String, miniAppId: String, data: GZLPreFetchEventBean) {
        // The list is copied and cleared under the lock, so each queued waiter is called at most
        // once, and the calls run after the manager lock is released.
        val waiters = synchronized(this@GZLPreFetchDataManager) {
            callbacks[miniAppId]?.get(key)?.toList()?.apply {
                callbacks[miniAppId]?.get(key)?.clear()
            }
        }
        waiters?.forEach { callback ->
            callback.onResult(data)
        }
    }

    @GuardedBy("GZLPreFetchDataManager")
    private fun notifyWaitersFailed(key: String, miniAppId: String) {
        val waiters = synchronized(this@GZLPreFetchDataManager) {
            callbacks[miniAppId]?.get(key)?.toList()?.apply {
                callbacks[miniAppId]?.get(key)?.clear()
            }
        }
        waiters?.forEach { callback ->
            callback.onResult(null)
        }
    }
}
