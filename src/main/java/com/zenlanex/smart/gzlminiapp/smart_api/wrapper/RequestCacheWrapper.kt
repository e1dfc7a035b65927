/*
 * Forwards request-cache calls to the adapter held by MiniAppConfig, logging each one through
 * WrapperLog first; results pass through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.utils.GZLRequestCacheManager

interface RequestCacheWrapper : IRequestCacheAdapter {

    /**
     * Retrieves the [GZLRequestCacheManager] instance.
     *
     * @return The [GZLRequestCacheManager] instance.
     */
    override fun getCacheManager(): GZLRequestCacheManager {
        WrapperLog.log("getRequestCacheManager")
        // The adapter is fetched again on every call rather than stored, so implementers inherit
        // this delegation without keeping any state.
        return MiniAppConfig.getRequestCacheAdapter().getCacheManager()
    }

    /**
     * Removes the request cache.
     */
    override fun clearCache() {
        WrapperLog.log("removeCache")
        MiniAppConfig.getRequestCacheAdapter().clearCache()
    }
}
