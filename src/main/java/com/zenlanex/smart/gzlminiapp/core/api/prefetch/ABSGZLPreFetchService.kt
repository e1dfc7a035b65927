package com.zenlanex.smart.gzlminiapp.core.api.prefetch

import com.calverex.smart.api.service.MicroService
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

/**
 * The container's prefetch service (thing_services.properties names its implementation): a mini
 * app's prefetched events, read by key, waited for, and dropped with the mini app.
 */
abstract class ABSGZLPreFetchService : MicroService() {

    abstract fun removeCallbacks(miniAppId: String)

    abstract fun getEvents(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean>

    abstract fun requestEvent(key: String, miniAppId: String, callback: IGZLResultCallback<GZLPreFetchEventBean?>)
}
