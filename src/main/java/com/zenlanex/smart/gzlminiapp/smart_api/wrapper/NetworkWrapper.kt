package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * Each member logs through WrapperLog, then hands off to the adapter that MiniAppConfig returns at
 * call time. The adapter is looked up again on every call, so replacing it in MiniAppConfig
 * affects later calls without rebuilding this wrapper.
 */
interface NetworkWrapper : INetworkAdapter {

    /**
     * Asynchronously initiates a network request.
     *
     * @param url The target URL for the request.
     * @param version The API version to use for the request.
     * @param params A map of arguments for the request.
     * @param clz The class of the expected response object.
     * @param listener A callback to handle the response.
     * @param <T> The type of the response object.
     */
    override fun <T> requestApi(url: String, version: String, params: Map<String, Any?>, clz: Class<T>, listener: OnResponseListener<T>) {
        // The whole params map goes into the log through its toString, so every key and value
        // passed here is written out.
        WrapperLog.log("asyncRequest,url=$url,version=$version,params=$params")
        // The result is never returned here; it reaches the caller only through the listener.
        MiniAppConfig.getNetworkAdapter().requestApi(url, version, params, clz, listener)
    }

    /**
     * Retrieves the OkHttp client instance.
     *
     * @return The OkHttp client instance.
     */
    override fun getNetworkClient(): Any {
        WrapperLog.log("getOkHttpClient")
        // The client comes back as Any, so callers must cast it to whatever type the adapter
        // supplies.
        return MiniAppConfig.getNetworkAdapter().getNetworkClient()
    }

    /**
     * Sets the container version in the header for network requests.
     *
     * @param version The container version to be set in the header.
     */
    override fun setApiVersion(version: String) {
        WrapperLog.log("setContainerVersionHeader,version=$version")
        // This only forwards the value; the adapter decides how and when the version reaches
        // request headers.
        MiniAppConfig.getNetworkAdapter().setApiVersion(version)
    }

    /**
     * Synchronously initiates a network request and returns the response as a [BusinessResultWrapper].
     *
     * @param url The target URL for the request.
     * @param version The API version to use for the request.
     * @param params A map of arguments for the request.
     * @param clz The class of the expected response object.
     * @param <T> The type of the response object.
     * @return A [BusinessResultWrapper] with the result, or null.
     */
    override fun <T> requestApiSync(url: String, version: String, params: Map<String, Any?>, clz: Class<T>): BusinessResultWrapper<T>? {
        WrapperLog.log("syncRequest,url=$url,version=$version,params=$params,")
        // The adapter may return null, and that null goes straight to the caller.
        return MiniAppConfig.getNetworkAdapter().requestApiSync(url, version, params, clz)
    }
}
