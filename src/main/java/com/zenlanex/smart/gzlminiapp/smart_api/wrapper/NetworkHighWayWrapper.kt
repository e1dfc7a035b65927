/*
 * Default methods forward highway URL and token reads and API requests to the network highway
 * adapter in MiniAppConfig.config, which is read again on every call. Request results are not
 * returned here; they reach the caller only through the callback or listener given to the adapter.
 * Exceptions are not caught.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.android.universal.base.TUNIContext

 interface NetworkHighWayWrapper : INetworkHighWayAdapter {

     override fun getHighwayUrl(): String? {
        WrapperLog.log("get_CONST_ACCESS_TOKEN_KEY")
        return MiniAppConfig.config.networkHighWayAdapter.getHighwayUrl()
    }

    /**
     * Unlike the other methods, nothing is logged here, and params and method are passed on
     * unchanged.
     */
    override fun callHighwayApi(
        context: TUNIContext,
        api: String,
        params: Map<String, Any>,
        method: String,
        callback: OnHighwayRequestCallback
    ) {
        MiniAppConfig.config.networkHighWayAdapter.callHighwayApi(
            context,
            api, params, method, callback
        )
    }

    /**
     * clz carries T to the adapter, since the generic type itself is erased at runtime.
     */
    override fun <T> requestHighway(
        apiParams: HighwayApiParams,
        cache: ApiRequestCacheBean,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        WrapperLog.log("asyncRequest,apiParams=$apiParams")
        MiniAppConfig.config.networkHighWayAdapter.requestHighway(
            apiParams, cache, clz, listener
        )
    }


    override fun getAccessToken(): String? {
        WrapperLog.log("getAccessToken")
        return MiniAppConfig.config.networkHighWayAdapter.getAccessToken()
    }
}
