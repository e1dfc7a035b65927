/*
 * Exposes prefetch results to mini apps by forwarding each call, keyed by mini app id, to
 * GZLPreFetchDataManager: requestEvent for one key answered through a callback, getEvents for a
 * batch of keys read at once, and removeCallbacks for one app.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 提供给小程序使用的方法
 */
@ThingService
class GZLPreFetchServiceImpl : ABSGZLPreFetchService() {
    private val observerMap by lazy { mutableMapOf<String, Observer<GZLPreFetchEventBean>>() }

    override fun removeCallbacks(miniAppId: String) {
        GZLPreFetchDataManager.removeCallbacks(miniAppId)
    }
    override fun getEvents(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean> {
        return GZLPreFetchDataManager.getEvents(keys, miniAppId)
    }

    override fun requestEvent(key: String, miniAppId: String, callback: IGZLResultCallback<GZLPreFetchEventBean?>) {
        GZLPreFetchDataManager.requestEvent(key, miniAppId, callback)
    }
}
