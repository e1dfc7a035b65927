/*
 * Mutable cache settings for one request: id, policy (default CACHE_THEN_NETWORK) and nullable
 * timestamp.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import androidx.annotation.Keep

/**
 *
 * API请求缓存策略,缓存信息
 */
@Keep
class ApiRequestCacheBean {
    var requestId: String? = null
    var policy: String = CachePolicys.CACHE_THEN_NETWORK
    var timestamp: Long? = null
}
