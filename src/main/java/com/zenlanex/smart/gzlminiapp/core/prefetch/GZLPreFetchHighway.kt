/*
 * Sends a mini app's prefetch over the highway channel: fetch resolves the bean's data and extData
 * templates against the mini app, passes them with the API name and method to GZLWrapper, and
 * reports the response, or null on failure, through the callback.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback

// 使用高速通道进行请求
class GZLPreFetchHighway : IGZLPreFetchRequest {
    override fun fetch(preFetch: GZLPreFetchBean, miniApp: MiniApp, callback: IGZLResultCallback<Any?>) {
        val method = preFetch.method
        // Without a method the request is only logged and the callback is not invoked on this
        // path.
        if (method.isNullOrEmpty()) {
            GZLLog.error("GZLPreFetchRequest", "request failed api: ${preFetch.api} method is null")
            return
        }
        val params = mutableMapOf<String, Any>()
        params.putAll(resolveParams(preFetch.data, miniApp))
        // extData is merged after data, so its value wins on a shared key; a missing required
        // variable makes resolveParams throw before any request is sent.
        if (!preFetch.extData.isNullOrEmpty()) {
            params.putAll(resolveParams(preFetch.extData, miniApp))
        }
        GZLWrapper.instance.callHighwayApi(miniApp.miniAppContext,
            preFetch.api,
            params,
            method,
            object : OnHighwayRequestCallback {
                override fun onFailure(errorCode: String, errorMessage: String) {
                    GZLLog.error("GZLPreFetchRequest", "request failed api: ${preFetch.api}  error: $errorMessage")
                    callback.onResult(null)
                }

                override fun onSuccess(resultData: Any) {
                    callback.onResult(resultData)
                }
            })
    }
}
