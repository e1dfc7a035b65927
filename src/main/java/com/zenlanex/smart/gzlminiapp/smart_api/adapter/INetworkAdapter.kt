package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 *
 * 小程序的网络请求
 */
interface INetworkAdapter {

    /**
     * 设置网络请求的 api 版本
     */
    fun setApiVersion(version: String)

    /**
     * 异步请求
     */
    fun <T> requestApi(url: String, version: String, params: Map<String, Any?>, clz: Class<T>, listener: OnResponseListener<T>)

    /**
     * 网络请求同步操作
     */
    fun <T> requestApiSync(url: String, version: String, params: Map<String, Any?>, clz: Class<T>): BusinessResultWrapper<T>?

    /**
     * 网络请求客户端
     */
    fun getNetworkClient(): Any
}
