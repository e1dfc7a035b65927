package com.zenlanex.smart.gzlminiapp.core.cache

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * A simple LRU based Mini App caching system
 */
internal class MiniAppLruCache(
    initialCapacity: Int, private val looper: Looper, evictListener: MiniAppEvictedListener
) : Loggable by Tag("MiniAppLruCache") {
    /**
     * This listener will be called when an item is evicted, and it will happen in looper looper,
     * which is used to create MiniAppLruCache
     */
    interface MiniAppEvictedListener {
        fun onEvicted(cachedMiniApp: CachedMiniApp, reason: String)
    }

    private val evictedListener: MiniAppEvictedListener = evictListener

    /**
     * The max number of caches
     */
    private var maxSize: Int = initialCapacity

    private val handler: Handler = Handler(looper)

    /**
     * Every public method checks this, because the map is not synchronized and must only be
     * touched on the looper thread.
     */
    private fun assertRunInLooper(tag: String) {
        assertCondition(Thread.currentThread() == looper.thread) { "$tag is not running in looper thread" }
    }

    private fun describeApp(app: MiniApp) = "Mini-App(${app.miniAppId}, ${app.entryPath})"

    private fun notifyEvicted(cachedMiniApp: CachedMiniApp, reason: String) {
        // Listeners are always posted to the handler and never called inline. This keeps callbacks
        // out of the middle of map mutation, and they run after the current looper task, so the
        // entry is already gone when they fire.
        handler.post { evictedListener.onEvicted(cachedMiniApp, reason) }
    }

    private fun trimToSize(newSize: Int) {
        if (linkedMap.size > newSize) {
            debug { "Trim to size: $newSize" }
            var toRemove = linkedMap.size - newSize
            // Iteration starts at the least recently used entry, so trimming drops the oldest ones
            // first. Example: 5 entries with newSize 2 removes the first 3.
            val iterator = linkedMap.iterator()
            while (iterator.hasNext() && toRemove > 0) {
                val item = iterator.next()
                verbose { "[EVICT_TRIM] ${item.key}=${describeApp(item.value.miniApp)}" }
                iterator.remove()
                notifyEvicted(item.value, "trim size")
                toRemove--
            }
        }
    }

    /**
     * The map used to store caches in LRU methods
     */
    private val linkedMap: LinkedHashMap<String, CachedMiniApp> =
        object : LinkedHashMap<String, CachedMiniApp>(initialCapacity, 0.75f, true) {
            // Runs inside put() after the entry is inserted, so size can be maxSize + 1. The map
            // then drops the least recently accessed entry itself. Example: with maxSize 3 and
            // three entries, adding a fourth gives size 4 > 3, and the eldest is removed.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CachedMiniApp>?): Boolean {
                val result = size > maxSize

                if (result) {
                    val value = eldest?.value
                    if (value != null) {
                        verbose { "[EVICT] ${eldest.key}=${describeApp(value.miniApp)}" }
                        notifyEvicted(value, "evict oldest")
                    }
                }

                return result
            }
        }

    /**
     * Put a cache in LRU cache, false will return if cache has no capacity
     *
     * @param key Key of the cache
     * @param cachedMiniApp Value of the cache
     * @return True if cache is put
     */
    fun put(key: String, cachedMiniApp: CachedMiniApp): Boolean {
        assertRunInLooper("add")
        // A maxSize of zero or less rejects every put. Existing entries are only trimmed when
        // setMaxSize shrinks the limit.
        if (hasCapacity()) {
            linkedMap[key] = cachedMiniApp
            verbose { "[ADD] $key=${describeApp(cachedMiniApp.miniApp)}" }
            return true
        }
        return false
    }

    /**
     * If LRU cache has capacity
     *
     * @return If LRU cache has capacity
     */
    fun hasCapacity(): Boolean {
        return maxSize > 0
    }

    /**
     * Evict a cache from LRU cache
     *
     * @param cachedMiniApp Cache to be evict
     * @return If this specific cache is evict
     */
    fun evict(cachedMiniApp: CachedMiniApp): Boolean {
        assertRunInLooper("evict")
        val iterator = linkedMap.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Matching is by reference, not equals(), so only this exact instance is removed. If
            // the same instance is stored under several keys, only the first one in LRU order
            // goes.
            if (item.value === cachedMiniApp) {
                verbose { "[EVICT] ${item.key}=${describeApp(cachedMiniApp.miniApp)}" }
                iterator.remove()
                notifyEvicted(cachedMiniApp, "evict")
                return true
            }
        }
        return false
    }

    /**
     * Evict all caches in LRU cache
     *
     */
    fun evictAll() {
        assertRunInLooper("evictAll")
        val iterator = linkedMap.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val value = item.value
            verbose { "[EVICT_ALL] ${item.key}=${describeApp(value.miniApp)}" }
            iterator.remove()
            notifyEvicted(value, "evict all")
        }
    }

    /**
     * Find an cache based on the predicate function
     *
     * @param condition Predicate function to find an cache
     * @return The first matching key and cache, or null if none is found
     */
    fun findEntry(condition: (String, CachedMiniApp) -> Boolean): Pair<String, CachedMiniApp>? {
        assertRunInLooper("find")
        // Walks from least to most recently used, so the first match returned is the oldest
        // matching entry. Reading values here does not reorder the map.
        for (item in linkedMap) {
            if (condition(item.key, item.value)) {
                return Pair(item.key, item.value)
            }
        }
        return null
    }

    /**
     * Handle every cache based on the function block, very useful when trying to do something with every cache
     *
     * @param action Function to be applied to every cache in LRU
     */
    fun forEachEntry(action: (String, CachedMiniApp) -> Unit) {
        assertRunInLooper("forEachItem")
        for (item in linkedMap) {
            action(item.key, item.value)
        }
    }

    /**
     * Get an cache form LRU cache
     *
     * @param key Key of the cache to look for
     * @return Item with the key of [key]
     */
    operator fun get(key: String): CachedMiniApp? {
        // Because of access order, this lookup also marks the key as most recently used, and it
        // must run on the looper thread.
        assertRunInLooper("get")
        return linkedMap[key]
    }

    /**
     * Remove an cache from LRU cache
     *
     * @param cachedMiniApp Cache to be removed
     * @return If that specific cache was removed
     */
    fun remove(cachedMiniApp: CachedMiniApp): Boolean {
        // Unlike evict(), this does not notify the listener, so the caller owns any cleanup of the
        // removed item.
        assertRunInLooper("remove")
        val iterator = linkedMap.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.value === cachedMiniApp) {
                verbose { "[REMOVE] ${item.key}=${describeApp(cachedMiniApp.miniApp)}" }
                iterator.remove()
                return true
            }
        }
        return false
    }

    /**
     * Remove all cache based on the predicate function
     *
     * @param condition Predicate function to find an cache
     */
    fun removeIf(condition: (CachedMiniApp) -> Boolean) {
        assertRunInLooper("removeIf")
        val iterator = linkedMap.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val thisValue = item.value
            if (condition(thisValue)) {
                verbose { "[REMOVE] ${item.key}=${describeApp(thisValue.miniApp)}" }
                iterator.remove()
                notifyEvicted(thisValue, "remove by condition")
            }
        }
    }

    /**
     * Set the max size of caches in LRU
     *
     * @param newSize New max size
     */
    fun setMaxSize(newSize: Int) {
        assertRunInLooper("setMaxSize")
        debug { "Set max size: $newSize" }
        val originalSize = maxSize
        maxSize = newSize

        // Growing the limit never evicts. Shrinking it trims right away instead of waiting for the
        // next put.
        if (originalSize > newSize) {
            trimToSize(newSize)
        }
    }
}
