/*
 * Declares prefetch requests keyed by a string and a mini app id, a batch lookup of events for
 * several keys, and clearing per app.
 */
package com.zenlanex.smart.gzlminiapp.core.api.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

interface IGZLPreFetchService {
    fun requestPreFetch(key: String, miniAppId: String, callback: IGZLResultCallback<GZLPreFetchEventBean>)

    fun getPreFetchEvents(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean>

    fun clearPreFetchCache(miniAppId: String)
}
