/*
 * Keeps one lazily created RequestCacheManager per adapter, which pairs pending callbacks with
 * cache deliveries by requestId. getCache only registers a callback. putCache turns the delivered
 * map into a ReceiveRequestCacheRes, fires the matching callback once and then forgets it, while
 * removeCache discards a callback without firing it. clearCache delegates to
 * ThingSdk.clearBizConfig.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.bean.ReceiveRequestCacheRes
import com.zenlanex.smart.gzlminiapp.smart_api.utils.GZLRequestCacheManager
import com.calverex.smart.sdk.ThingSdk

class RequestCacheAdapter : IRequestCacheAdapter {
  private val _cacheManager: RequestCacheManager by lazy {
    RequestCacheManager()
  }

  override fun getCacheManager(): RequestCacheManager = _cacheManager

  class RequestCacheManager : GZLRequestCacheManager {
    /**
     * Keyed by requestId, with null allowed; registering the same id again replaces the earlier
     * callback.
     */
    private val callbacks: MutableMap<String?, GZLRequestCacheManager.Callback?> = HashMap()
    override fun getCache(requestId: String?, callback: GZLRequestCacheManager.Callback?) {
      callbacks[requestId] = callback
    }

    override fun removeCache(requestId: String?) {
      callbacks.remove(requestId)
    }

    override fun putCache(mRes: Map<String, Any>, requestId: String?) {
      // Map keys become fields: "thing_json_" goes to data and "result" to extra. "data" and "api"
      // go to key and message only when their values are strings.
      val res = ReceiveRequestCacheRes()
      // 缓存的结果
      if (mRes.containsKey("thing_json_")) {
        res.data = mRes["thing_json_"]
      }
      if (mRes.containsKey("result")) {
        res.extra = mRes["result"]!!
      }
      // 处理响应
      if (mRes["data"] is String) {
        res.key = mRes["data"] as String
      }
      if (mRes["api"] is String) {
        res.message = mRes["api"] as String
      }
      val cb = callbacks[requestId]
      cb?.onResult(requestId, res)
      callbacks.remove(requestId)
    }
  }

  override fun clearCache() {
    ThingSdk.clearBizConfig()
  }
}
