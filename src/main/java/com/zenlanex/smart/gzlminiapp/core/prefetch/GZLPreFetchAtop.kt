/*
 * Fetches prefetch data through the GZLWrapper.requestApi gateway, using the bean's api name and
 * version and parameters built from its data and extData. The response body is parsed with
 * fastjson and passed to the callback. Null stands for every failure: a missing version, an
 * unsuccessful business response, a null body, a parse error or onFailure. GZLPreFetchDataManager
 * treats a null result as a failed fetch for that key.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * use atop gateway to request data
 */
class GZLPreFetchAtop : IGZLPreFetchRequest, Loggable by Tag("GZLPreFetchAtop") {

    override fun fetch(
        preFetch: GZLPreFetchBean,
        miniApp: MiniApp,
        callback: IGZLResultCallback<Any?>
    ) {
        // Without a version no request is made and the callback gets null, so waiters for
        // this key get no data from it.
        if (preFetch.version.isNullOrEmpty()) {
            if (isLoggable(LogType.W)) warn("version is null or empty " + preFetch.api)
            callback.onResult(null)
            return
        }
        // The data entries go in first and the extData entries after them, so on a shared key the
        // extData value wins.
        val params = mutableMapOf<String, Any>()
        params.putAll(resolveParams(preFetch.data, miniApp))
        if (preFetch.extData?.isNotEmpty() == true) {
            params.putAll(resolveParams(preFetch.extData, miniApp))
        }
        // api must be non-null by this point; a null api throws here before any callback, and
        // GZLPreFetchDataManager.preFetch catches that and records it as a failed fetch.
        val api = preFetch.api!!
        val version = preFetch.version!!
        GZLWrapper.requestApi(
            api,
            version,
            params,
            String::class.java,
            object : OnResponseListener<String> {
                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // Both the business success flag and a non-null body are needed. A successful
                    // response with a null body still ends as a null result.
                    if (bizResponse?.success == true && bizResult != null) {
                        // JSON.parse may return an object, an array or a plain value depending on
                        // the body; the manager wraps any non-null value as the event data.
                        val result = try {
                            JSON.parse(bizResult)
                        } catch (e: Exception) {
                            if (isLoggable(LogType.E)) {
                                errorMessage("Failed to parse result: $bizResult")
                            }
                            // A body that cannot be parsed is reported as null, the same as a
                            // failed request, rather than passing the raw string on.
                            null
                        }
                        callback.onResult(result)
                    } else {
                        if (isLoggable(LogType.E)) {
                            errorMessage("Failed to parse result: $bizResult")
                        }
                        callback.onResult(null)
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    if (isLoggable(LogType.W)) warn("request failed api: ${preFetch.api} errorCode: ${bizResponse?.getErrorCode()} errorMessage: ${bizResponse?.getErrorMsg()}")
                    // A transport or gateway failure reaches the callback as null. The manager
                    // then marks the prefetch as failed and wakes this key's waiters with null.
                    callback.onResult(null)
                }
            })

    }
}
