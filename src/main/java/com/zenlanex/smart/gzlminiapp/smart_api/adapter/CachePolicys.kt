package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 *
 * 缓存策略定义
 */
object CachePolicys {
    /**
     * 先读缓存，然后再去请求数据
     */
    const val CACHE_THEN_NETWORK = "CACHE_THEN_NETWORK"

}
