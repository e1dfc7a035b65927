package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

/**
 * The memory check a mini-app page makes before it opens its mini app: when the app's heap is
 * nearly used up, the cached (closed but kept) mini apps are released first.
 */
object MemoryUtil {

    /** The share of the heap that must stay free; below it the cache is released. */
    private const val LOW_MEMORY_RATIO = 0.2

    @JvmStatic
    fun checkMemory() {
        val runtime = Runtime.getRuntime()
        val free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
        if (free < runtime.maxMemory() * LOW_MEMORY_RATIO) {
            GZLLog.info("MemoryUtil", "low memory ($free bytes free): releasing the cached mini apps")
            MiniAppCacheUtil.cacheManager.clearAll()
        }
    }
}
