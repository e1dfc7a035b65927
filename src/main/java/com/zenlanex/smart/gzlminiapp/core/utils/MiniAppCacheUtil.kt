/*
 * Holds process-wide cache settings in a companion: a cache manager built lazily on first read,
 * plus a mutable enabled flag and key list that start as false and null.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.cache.MiniAppCacheManager

class MiniAppCacheUtil {

    companion object {
        private val cacheManagerLazy = lazy { MiniAppCacheManager() }
        val cacheManager: MiniAppCacheManager by cacheManagerLazy
        var cacheEnabled = false
        var cachedKeys: List<String>? = null

    }
}
