/*
 * Exposes the memory cache settings of the miniApp:MemoryCache group. Every getter reads the
 * config again on each access, so nothing is cached here.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

object GZLMiniAppCacheRule : GZLBaseRule("miniApp:MemoryCache"), Loggable by Tag("GZLMiniAppCacheRule") {

    // 强制是否开启缓存
    var cacheOverride: Boolean? = null

    val excludeMiniprograms: List<String>?
        get() {
            return getListValue("excludeMiniprograms")
        }

    val excludeContainers: List<String>?
        get() {
            return getListValue("excludeContainers")
        }

    fun getCacheEffectiveTime(defaultValue: Long): Long {
        return getLongValue("cacheEffectiveTime",defaultValue)
    }

    fun getCacheCount(defaultValue: Int): Int {
        return getIntValue("cacheCount", defaultValue)
    }

    fun isGrayStrategyEnabled(): Boolean {
        return isGrayEnabled("grayStrategy")
    }

    fun isCacheOpen(): Boolean {
        val cacheOpen: Int = getIntValue("openCache", 0)
        // Only openCache values 1 and 3 switch caching on. 0, 2, a missing key or a non-numeric
        // value leave it off.
        return cacheOpen == 1 || cacheOpen == 3
    }

    //开关 优先强制开关
    val isCacheEnabled: Boolean
        get() = cacheOverride ?: isCacheOpen()
}
