/*
 * Tracks the loading of the JS SDK with two pieces of shared state. reportLoadStart stamps
 * startTime and replaces cachedParams with fresh basic params plus a 16-digit random key. Most
 * reports copy that cache and add their own fields, so they depend on reportLoadStart having run
 * first. reportDownloadComplete reports the elapsed time and resets the start. reportBasicError
 * builds fresh basic params and ignores the cache.
 */
package com.zenlanex.smart.gzlminiapp.core.track

/**
 * jssdk 加载埋点工具类
 */
object GZLJSSDKTrackUtils {

    /**
     * Stays 0 until reportLoadStart and is reset to 0 after a completed download; a completion
     * without a start reports time as the current epoch milliseconds.
     */
    private var startTime = 0L
    //后面上报参数可以从这里取 不用再取一次
    private var cachedParams: MutableMap<String, Any?> = HashMap<String, Any?>()


    /**
     * 供外部调用
     * jsbridge 下载中断埋点
     *
     * @param url
     * @param errorMsg
     * @param version
     * @param progress
     */
    @JvmStatic
    fun reportDownloadProgress(
        url: String?,
        errorMsg: String?,
        version: String?,
        progress: Int?
    ) {
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        // Before any reportLoadStart the cache is empty, so the event holds only these fields and
        // networkType.
        params.putAll(cachedParams)
        params["url"] = url
        params["errorMsg"] = errorMsg
        params["jssdkVersion"] = version
        params["progress"] = progress
        GZLBasicTrackUtils.trackEvent("c563ce9fda5df1608647e5d9ead86c91", params)
    }

    /**
     * 供外部调用
     * jssdk 下载完成埋点
     *
     * @param jsSDKSize   下载的文件大小
     * @param downloadTime 下载时长
     * @param version     版本号
     */
    @JvmStatic
    fun reportDownloadComplete(
        jsSDKSize: Double?,
        downloadTime: Long?,
        version: String?
    ) {
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        params.putAll(cachedParams)
        params["jssdkSize"] = jsSDKSize
        params["jssdkVersion"] = version
        params["down_time"] = downloadTime
        // For example, a start at 1000 ms and a completion at 3500 ms give a time of 2500.
        params["time"] = System.currentTimeMillis() - startTime
        GZLBasicTrackUtils.trackEvent("cfdf7fdb48526750b72dda3c40f96db6", params)
        // 清除一下开始时间
        startTime = 0L
    }

    /**
     * 供外部调用
     * jsbridge 加载错误 上报埋点
     *
     * @param errorMsg
     */
    @JvmStatic
    fun reportJsSdkError(errorMsg: String?) {
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        params.putAll(cachedParams)
        params["errorMsg"] = errorMsg
        params["errorType"] = "JSSDK"
        GZLBasicTrackUtils.trackEvent("be418c1774e5924c41c86b017a40259d", params)
    }

    /**
     * jsbridge load start 错误上报埋点
     *
     * @param errorMsg
     */
    @JvmStatic
    fun reportBasicError(errorMsg: String?) {
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        // Reads fresh basic params, with no random key, so this event is not tied to the session
        // cache.
        params.putAll(GZLBasicTrackUtils.getBasicParams())
        params["errorMsg"] = errorMsg
        GZLBasicTrackUtils.trackEvent("ab18cac639f073ea8c18b27c40b16ce0", params)
    }

    /**
     * 供外部调用
     * jssdk 加载开始加埋点
     *
     */
    @JvmStatic
    fun reportLoadStart(version: String?) {
        // 这里是埋点的开始时间
        startTime = System.currentTimeMillis()
        //这里得到的参数存下来 ，后面不用取了，直接取缓存的
        cachedParams = GZLBasicTrackUtils.getBasicParams()
        // cachedParams is now the ConcurrentHashMap from getBasicParams, which takes only non-null
        // values; the random digits are never null.
        cachedParams["_CONTAINER_UNI_KEY_"] = GZLBasicTrackUtils.generateRandomDigits()
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        // The copy keeps jssdkVersion out of the cache, so the other reports set the version
        // themselves.
        params.putAll(cachedParams)
        params["jssdkVersion"] = version
        GZLBasicTrackUtils.trackEvent("12f5b213f896292b188e6f90278cb288", params)
    }

    /**
     * jssdk 版本号和 原生就绪埋点
     * @param version 版本号
     */
    @JvmStatic
    fun reportVersionReady(version: String?) {
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        // Reuses the cached params and random key from the last reportLoadStart.
        params.putAll(cachedParams)
        params["jssdkVersion"] = version
        GZLBasicTrackUtils.trackEvent("9032c2e4c39a13738682b7b0a7b0148d", params)
    }

    /**
     * 供外部调用
     * jssdk 检测本地ready 失败的话 触发埋点
     *
     * @param version  jssdk版本号
     * @param errorMsg 失败的错误信息
     */
    @JvmStatic
    fun reportLoadFailure(version: String?, errorMsg: String?) {
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        // Reuses the cached params from the last reportLoadStart, so a failure is tied to that
        // session's random key.
        params.putAll(cachedParams)
        params["jssdkVersion"] = version
        params["errorMsg"] = errorMsg
        GZLBasicTrackUtils.trackEvent("f39abe7001384067b64bb30db4ba1451", params)
    }

}
