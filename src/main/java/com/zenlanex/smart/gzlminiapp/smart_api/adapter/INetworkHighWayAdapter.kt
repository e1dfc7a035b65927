/*
 * Highway gateway access: reports token and base URL, calls an API with a callback, or runs typed
 * requests under an ApiRequestCacheBean policy.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import com.calverex.android.universal.base.TUNIContext

/**
 *
 * highway 相关逻辑
 */
interface INetworkHighWayAdapter {


    fun getAccessToken(): String?

    fun getHighwayUrl(): String?

    fun callHighwayApi(context: TUNIContext, api: String, params: Map<String, Any>, method: String, callback: OnHighwayRequestCallback)

    fun <T> requestHighway(params: HighwayApiParams, cache: ApiRequestCacheBean, clz: Class<T>, listener: OnResponseListener<T>)
}
