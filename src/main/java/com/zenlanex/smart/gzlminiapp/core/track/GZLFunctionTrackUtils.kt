/*
 * Tracks the lifecycle of function mini programs, with miniProgramId as the key.
 * trackFunctionStart records a start time and caches the base params. Each report method reuses
 * that cache, or builds it on first use. trackFunctionEnd reports the elapsed time and then drops
 * both entries. Both maps are plain HashMaps with no locking and accept a null key, so every call
 * with a null info or id shares a single entry.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

object GZLFunctionTrackUtils {

    /**
     * 埋点用，记录开始时间
     */
    private val startTimes: MutableMap<String?, Long> = HashMap()

    /**
     * Holds the base params for each id, including the random _CONTAINER_UNI_KEY_, so all events
     * of one function run share the same key until trackFunctionEnd removes the entry.
     */
    private val cachedParams: MutableMap<String?, MutableMap<String, Any?>?> =
        HashMap<String?, MutableMap<String, Any?>?>()


    /**
     * 功能小程序结束埋点，上报耗时
     *
     * @param pagePath
     */
    @JvmStatic
    fun trackFunctionEnd(miniFunctionId: String?, pagePath: String?) {
        val params = HashMap<String, Any?>()
        // If nothing is cached, for example when end comes without a start, the event carries only
        // pagePath, time and the networkType that trackEvent adds.
        cachedParams[miniFunctionId]?.let {
            params.putAll(it)
        }
        params["pagePath"] = pagePath
        // With no recorded start the subtraction uses 0, so time equals the current epoch
        // milliseconds.
        params["time"] =
            System.currentTimeMillis() - (startTimes[miniFunctionId] ?: 0L)
        GZLBasicTrackUtils.trackEvent("94e930fdeb55a9c42f64f473d779b94d", params)
        // 埋点上报后清空起始时间和缓存参数
        startTimes.remove(miniFunctionId)
        // After removal, the next report for this id rebuilds the params with a new random key.
        cachedParams.remove(miniFunctionId)
    }


    /**
     * 功能小程序 上报错误
     *
     * @param errorMsg
     */
    @JvmStatic
    fun reportFunctionError(
        miniFunctionInfo: MiniAppInfo?,
        parentMiniAppId: String?,
        errorMsg: String?
    ) {
        val params = HashMap<String, Any?>()
        // The second check catches an id that is present but mapped to null. The params are built
        // only when missing, so the parent key from the first call stays, and a different
        // parentMiniAppId on a later call is ignored.
        if (!cachedParams.containsKey(miniFunctionInfo?.miniProgramId) ||
            cachedParams.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val basicParams = buildBaseParams(miniFunctionInfo)
            // Ties this function's events to its parent container through the key that
            // getContainerKey returns for parentMiniAppId.
            basicParams["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getContainerKey(parentMiniAppId)
            // Cached before use, so later reports for this id take this same map.
            cachedParams[miniFunctionInfo?.miniProgramId] = basicParams
        }
        cachedParams[miniFunctionInfo?.miniProgramId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = errorMsg
        // 表示功能小程序的错误
        params["source"] = "functional"
        GZLBasicTrackUtils.trackEvent("ed145111504daaba7e83a6548c634afb", params)
    }

    /**
     * 供外部调用
     * 功能小程序load 失败
     * @param errorMsg
     */
    @JvmStatic
    fun reportFunctionLoadError(
        miniFunctionInfo: MiniAppInfo?,
        parentMiniAppId: String?,
        errorMsg: String?
    ) {
        val params = HashMap<String, Any?>()
        // Follows the same lazy-cache step as reportFunctionError; only the event id differs.
        if (!cachedParams.containsKey(miniFunctionInfo?.miniProgramId) ||
            cachedParams.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val basicParams = buildBaseParams(miniFunctionInfo)
            basicParams["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getContainerKey(parentMiniAppId)
            cachedParams[miniFunctionInfo?.miniProgramId] = basicParams
        }
        cachedParams[miniFunctionInfo?.miniProgramId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = errorMsg
        // 表示功能小程序的错误
        params["source"] = "functional"
        GZLBasicTrackUtils.trackEvent("be418c1774e5924c41c86b017a40259d", params)
    }

    /**
     * 供外部调用
     * 功能小程序耗时统计埋点
     * @param time
     */
    @JvmStatic
    fun reportFunctionDuration(
        miniFunctionInfo: MiniAppInfo?,
        parentMiniAppId: String?,
        time: Long?
    ) {
        val params = HashMap<String, Any?>()
        // Builds the cache the same way as the error reports, so a duration reported without a
        // start still carries the app and device fields.
        if (!cachedParams.containsKey(miniFunctionInfo?.miniProgramId) ||
            cachedParams.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val basicParams = buildBaseParams(miniFunctionInfo)
            basicParams["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getContainerKey(parentMiniAppId)
            cachedParams[miniFunctionInfo?.miniProgramId] = basicParams
        }
        cachedParams[miniFunctionInfo?.miniProgramId]?.let {
            params.putAll(it)
        }
        // The time is passed through as given; a null stays null in the map.
        params["time"] = time
        GZLBasicTrackUtils.trackEvent("986d623c882d284ec8142822bcf95c33", params)
    }


    /**
     * 功能小程序 捕获js 异常
     * @param errorMsg
     */
    @JvmStatic
    fun reportFunctionException(
        miniFunctionInfo: MiniAppInfo?,
        parentMiniAppId: String?,
        errorMsg: String?
    ) {
        val params = HashMap<String, Any?>()
        // Same lazy cache build; an exception reported first for an id creates the entry that
        // later reports reuse.
        if (!cachedParams.containsKey(miniFunctionInfo?.miniProgramId) ||
            cachedParams.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val basicParams = buildBaseParams(miniFunctionInfo)
            basicParams["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getContainerKey(parentMiniAppId)
            cachedParams[miniFunctionInfo?.miniProgramId] = basicParams
        }
        cachedParams[miniFunctionInfo?.miniProgramId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = errorMsg
        params["source"] = "functional"
        GZLBasicTrackUtils.trackEvent("0710a2389bb83f8d7704bbdb907bb6b1", params)
    }


    /**
     * 功能小程序 客户端注入方式异常
     * @param errorMsg
     */
    @JvmStatic
    fun reportFunctionRejected(
        miniFunctionInfo: MiniAppInfo?,
        parentMiniAppId: String?,
        errorMsg: String?
    ) {
        val params = HashMap<String, Any?>()
        // Same lazy cache build as the other report methods.
        if (!cachedParams.containsKey(miniFunctionInfo?.miniProgramId) ||
            cachedParams.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val basicParams = buildBaseParams(miniFunctionInfo)
            basicParams["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getContainerKey(parentMiniAppId)
            cachedParams[miniFunctionInfo?.miniProgramId] = basicParams
        }
        cachedParams[miniFunctionInfo?.miniProgramId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = errorMsg
        params["source"] = "functional"
        GZLBasicTrackUtils.trackEvent("399a1fb19be357ca90c123c453df56f6", params)
    }


    /**
     * 供外部调用
     * 功能小程序 功能小程序加载超时
     * @param errorMsg
     */
    @JvmStatic
    fun reportFunctionTimeout(
        miniFunctionInfo: MiniAppInfo?,
        parentMiniAppId: String?,
        errorMsg: String?
    ) {
        val params = HashMap<String, Any?>()
        // Same lazy cache build as the other report methods.
        if (!cachedParams.containsKey(miniFunctionInfo?.miniProgramId) ||
            cachedParams.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val basicParams = buildBaseParams(miniFunctionInfo)
            basicParams["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getContainerKey(parentMiniAppId)
            cachedParams[miniFunctionInfo?.miniProgramId] = basicParams
        }
        cachedParams[miniFunctionInfo?.miniProgramId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = errorMsg
        params["source"] = "functional"
        GZLBasicTrackUtils.trackEvent("e3bdcdbf4ae6480a33a8f0cd731024da", params)
    }

    /**
     * 功能小程序 业务闪退
     * @param errorMsg
     */
    @JvmStatic
    fun reportFunctionCrash(
        miniFunctionInfo: MiniAppInfo?,
        parentMiniAppId: String?,
        errorMsg: String?
    ) {
        val params = HashMap<String, Any?>()
        // Same lazy cache build as the other report methods.
        if (!cachedParams.containsKey(miniFunctionInfo?.miniProgramId) ||
            cachedParams.get(miniFunctionInfo?.miniProgramId) == null
        ) {
            val basicParams = buildBaseParams(miniFunctionInfo)
            basicParams["_PARENT_CONTAINER_UNI_KEY_"] =
                GZLMiniAppTrackUtils.getContainerKey(parentMiniAppId)
            cachedParams[miniFunctionInfo?.miniProgramId] = basicParams
        }
        cachedParams[miniFunctionInfo?.miniProgramId]?.let {
            params.putAll(it)
        }
        params["errorMsg"] = errorMsg
        // "functional" marks the error as coming from a function mini program, while reportError
        // in GZLBasicTrackUtils sends "container".
        params["source"] = "functional"
        GZLBasicTrackUtils.trackEvent("2040a8820454fa86e1a95e4a61085472", params)
    }


    /**
     * 获取设备信息 参数
     *
     * @return
     */
    private fun buildBaseParams(miniApp: MiniAppInfo?): MutableMap<String, Any?> {
        // Fields for the app are added first and the basic params are put in afterwards, so a
        // basic key with the same name would replace the app value.
        val basicParams = GZLBasicTrackUtils.getBasicParams()
        val params = HashMap<String, Any?>()
        // When miniApp is null, no app fields and no _CONTAINER_UNI_KEY_ are added; only the basic
        // params remain.
        miniApp?.let { app ->
            app.miniProgramId?.let {
                params["appId"] = app.miniProgramId
            }
            app.miniProgramName?.let {
                params["appName"] = app.miniProgramName
            }
            app.versionCode?.let {
                params["miniAppVersion"] = app.versionCode
            }
            // Each build draws a fresh random key, so rebuilding the cache gives the function run
            // a new key.
            params["_CONTAINER_UNI_KEY_"] = GZLBasicTrackUtils.generateRandomDigits()
        }
        params.putAll(basicParams)
        return params
    }

    /**
     * 功能小程序开始加载
     *
     *
     * 功能小程序开始load
     *
     *
     * @param pagePath  当前页面路径
     * @param parentMiniAppId 容器小程序ID
     */
    @JvmStatic
    fun trackFunctionStart(
        miniFunctionInfo: MiniAppInfo?,
        pagePath: String?,
        parentMiniAppId: String?
    ) {
        // The start time is set before the params are built. Unlike the report methods, this
        // replaces any cached params for the id, and with them the random key.
        startTimes[miniFunctionInfo?.miniProgramId] = System.currentTimeMillis()
        val params = HashMap<String, Any?>()
        val basicParams = buildBaseParams(miniFunctionInfo)
        basicParams["_PARENT_CONTAINER_UNI_KEY_"] =
            GZLMiniAppTrackUtils.getContainerKey(parentMiniAppId)
        // 缓存一份，后面不用获取了，可以直接使用
        cachedParams[miniFunctionInfo?.miniProgramId] = basicParams
        // Copies into a separate map so that pagePath stays out of the cached params.
        params.putAll(basicParams)
        params["pagePath"] = pagePath
        GZLBasicTrackUtils.trackEvent("c7de72e8709c7953c3c298b5fa51bef7", params)
    }

}
