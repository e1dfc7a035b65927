/*
 * Wraps the Business network client behind INetworkAdapter for mini-app API calls. Both request
 * methods build the same ApiParams, run one request on a fresh Business instance, destroy it
 * afterwards, and convert responses through ResWrapperUtils. The asynchronous path reports through
 * the caller's listener, while the synchronous path returns the wrapped result directly.
 * setApiVersion and getNetworkClient act on FenriRaNetWork itself rather than on a Business
 * instance.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse

class NetworkAdapter : INetworkAdapter {


    private fun buildApiParams(
        url: String, version: String, params: Map<String, Any?>
    ):ApiParams{
        val apiParam = ApiParams(url, version)
        // A session is only required when one is already present
        apiParam.setSessionRequire( !apiParam.session.isNullOrEmpty())
        // The parameter map is wrapped as a fastjson JSONObject and sent as the post body.
        apiParam.setPostData(JSONObject(params))
        return apiParam
    }

    override fun <T> requestApi(
        url: String,
        version: String,
        params: Map<String, Any?>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        val business = Business()
        val apiParams = buildApiParams(url, version,  params)
        business.asyncRequest(apiParams, clz, object : Business.ResultListener<T> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                listener.onFailure(ResWrapperUtils.wrapResponse(bizResponse), bizResult, apiName)
                // Both branches destroy the instance only after the listener has returned, so each
                // Business serves exactly one request.
                business.onDestroy()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                listener.onSuccess(ResWrapperUtils.wrapResponse(bizResponse), bizResult, apiName)
                business.onDestroy()
            }
        })

    }

    override fun setApiVersion(version: String) {
        try {
            // Writes a field on FenriRaNetWork rather than a per-request value. Both Exception and
            // Error are caught and only printed, so the caller never sees a failure.
            FenriRaNetWork.mMiniAppVersion = version
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    /**
     * Returned as Any so the interface does not expose the HTTP client type, which means callers
     * must cast it.
     */
    override fun getNetworkClient(): Any {
        return FenriRaNetWork.getOkHttpClient()
    }

    override fun <T> requestApiSync(
        url: String,
        version: String,
        params: Map<String, Any?>,
        clz: Class<T>
    ): BusinessResultWrapper<T> {
        val business = Business()
        val apiParams = buildApiParams(url, version,  params)
        // The result is already in hand when syncRequest returns, so the instance can be destroyed
        // before the result is wrapped.
        val bizResult = business.syncRequest(apiParams, clz)
        business.onDestroy()
        return ResWrapperUtils.wrapResult(bizResult)
    }
}
