/*
 * Hands out a GZLRequestCacheManager and clears cached request data.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.utils.GZLRequestCacheManager

/**
 *
 * 请求缓存相关逻辑
 */
interface IRequestCacheAdapter {

    fun getCacheManager(): GZLRequestCacheManager

    fun clearCache()
}
