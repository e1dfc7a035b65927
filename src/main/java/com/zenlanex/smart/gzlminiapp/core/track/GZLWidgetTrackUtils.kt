/*
 * Collects widget launch and render timings and sends widget lifecycle and error events through
 * GZLBasicTrackUtils.trackEvent. recordLaunch should run first for a widget id. It stamps the
 * launch time and stores a per-launch base map holding a random container key, the basic params
 * and the JS SDK version. Every later event for that id copies this map in before adding its own
 * fields. markRenderStart and trackWidgetRender turn the stored times into durations, and all
 * state sits in private maps keyed by widget id that nothing in this object clears.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils

import kotlin.jvm.JvmStatic

object GZLWidgetTrackUtils {
    /**
     * Holds the base params from the latest recordLaunch for each widget id; a new launch for the
     * same id replaces the whole map, including its random container key.
     */
    private val widgetExtras = HashMap<String, MutableMap<String, Any?>>()
    private val launchTimes = HashMap<String, Long>()
    /**
     * This map and cacheFlags take nullable keys, so a null widget id gets its own entry here.
     */
    private val renderStartTimes = HashMap<String?, Long>()
    private val cacheFlags = HashMap<String?, Boolean>()

    @JvmStatic
    fun recordLaunch(widgetId: String, jsSDKVersion: String?, appIds: List<String>?) {
        launchTimes[widgetId] = System.currentTimeMillis()
        val params = HashMap<String, Any?>()
        val base = buildBaseParams()
        base["jssdkVersion"] = jsSDKVersion
        widgetExtras[widgetId] = base
        params.putAll(base)
        // appIds go only into this launch event and not into the stored base map, so later events
        // for the widget do not carry them.
        params["appIds"] = appIds
        GZLBasicTrackUtils.trackEvent(
            "cd853801e5a9ad279242f9987a9eb27f", params
        )
    }

    @JvmStatic
    fun markRenderStart(widgetId: String?) {
        renderStartTimes[widgetId] = System.currentTimeMillis()
    }

    @JvmStatic
    fun trackWidgetRender(widgetId: String) {
        val endTime = System.currentTimeMillis()
        val params = HashMap<String, Any?>()
        widgetExtras[widgetId]?.let { params.putAll(it) }
        // Example: launch at 1000, render start at 1300 and render end at 1800 give
        // resourceReadyTime 300, renderTime 500 and launchTime 800. A missing time counts as 0, so
        // that difference is then taken against the epoch.
        params["resourceReadyTime"] = (renderStartTimes[widgetId] ?: 0L) -
                (launchTimes[widgetId] ?: 0L)
        params["renderTime"] = endTime - (renderStartTimes[widgetId] ?: 0L)
        params["launchTime"] = endTime - (launchTimes[widgetId] ?: 0L)
        GZLBasicTrackUtils.trackEvent(
            "741957b242f6c1edec99984e8a5ce208", params
        )
    }

    @JvmStatic
    fun getLaunchTime(widgetId: String): Long = launchTimes[widgetId] ?: 0L

    @JvmStatic
    fun isCached(widgetId: String): Boolean = cacheFlags[widgetId] ?: false

    @JvmStatic
    fun setHasCache(widgetId: String?, hasCache: Boolean) {
        cacheFlags[widgetId] = hasCache
    }

    @JvmStatic
    fun trackWidgetFailure(widgetId: String?, miniAppInfo: MiniAppInfo?, errorMsg: String?) {
        val params = HashMap<String, Any?>()
        // Merge order is base map, then app info, then the fixed fields, so a later put wins on a
        // shared key.
        widgetExtras[widgetId]?.let { params.putAll(it) }
        params.putAll(buildAppInfoParams(miniAppInfo))
        params["errorMsg"] = errorMsg
        params["source"] = "widget"
        GZLBasicTrackUtils.trackEvent(
            "2040a8820454fa86e1a95e4a61085472", params
        )
    }

    @JvmStatic
    fun trackWidgetReady(widgetId: String?, miniAppInfo: MiniAppInfo?) {
        val params = HashMap<String, Any?>()
        widgetExtras[widgetId]?.let { params.putAll(it) }
        params.putAll(buildAppInfoParams(miniAppInfo))
        params["errorMsg"] = ""
        params["source"] = "widget"
        GZLBasicTrackUtils.trackEvent(
            "399a1fb19be357ca90c123c453df56f6", params
        )
    }

    @JvmStatic
    fun trackWidgetErrorDetails(widgetId: String?, miniAppInfo: MiniAppInfo?,
                                errorMap: Map<String, Any?>) {
        val params = HashMap<String, Any?>()
        widgetExtras[widgetId]?.let { params.putAll(it) }
        params.putAll(buildAppInfoParams(miniAppInfo))
        // errorMap goes in last, so its entries override any base or app info key with the same
        // name.
        params.putAll(errorMap)
        GZLBasicTrackUtils.trackEvent(
            "4d8ec3c35ff87a39dff90b7107f4d250", params
        )
    }

    /**
     * Builds the same map as trackWidgetFailure and sends it under the same event key.
     */
    @JvmStatic
    fun trackWidgetErrorMessage(widgetId: String?, miniAppInfo: MiniAppInfo?,
                                errorMsg: String?) {
        val params = HashMap<String, Any?>()
        widgetExtras[widgetId]?.let { params.putAll(it) }
        params.putAll(buildAppInfoParams(miniAppInfo))
        params["errorMsg"] = errorMsg
        params["source"] = "widget"
        GZLBasicTrackUtils.trackEvent(
            "2040a8820454fa86e1a95e4a61085472", params
        )
    }

    @JvmStatic
    fun trackWidgetShow(widgetId: String?, miniAppInfo: MiniAppInfo?) {
        val params = HashMap<String, Any?>()
        widgetExtras[widgetId]?.let { params.putAll(it) }
        params.putAll(buildAppInfoParams(miniAppInfo))
        params["source"] = "widget"
        GZLBasicTrackUtils.trackEvent(
            "0710a2389bb83f8d7704bbdb907bb6b1", params
        )
    }

    @JvmStatic
    fun trackWidgetResourceLoad(widgetId: String?, miniAppInfo: MiniAppInfo?,
                                url: String?, errorMsg: String?, progress: Int?) {
        val params = HashMap<String, Any?>()
        widgetExtras[widgetId]?.let { params.putAll(it) }
        params.putAll(buildAppInfoParams(miniAppInfo))
        params["url"] = url
        params["errorMsg"] = errorMsg
        params["progress"] = progress
        params["source"] = "widget"
        GZLBasicTrackUtils.trackEvent(
            "ed145111504daaba7e83a6548c634afb", params
        )
    }

    @JvmStatic
    fun computeAppIdsHash(appIds: List<String>?): String {
        // Null or empty input returns an empty string without hashing. Otherwise the ids are
        // joined in list order with no separator, so reordering the list changes the hash.
        if (appIds.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        for (id in appIds) sb.append(id)
        return MD5Utils.md5(sb.toString())
    }

    private fun buildBaseParams(): MutableMap<String, Any?> {
        val basicUtils = GZLBasicTrackUtils
        val basicParams = basicUtils.getBasicParams()
        val params = HashMap<String, Any?>()
        // The random key is set before putAll, so a same-named key in the basic params replaces
        // it.
        params["_CONTAINER_UNI_KEY_"] = basicUtils.generateRandomDigits()
        params.putAll(basicParams)
        return params
    }

    private fun buildAppInfoParams(miniAppInfo: MiniAppInfo?): MutableMap<String, Any?> {
        val params = HashMap<String, Any?>()
        miniAppInfo?.let {
            // Null fields are skipped rather than stored, so they cannot clear a same-named key
            // already merged from the base map.
            if (it.miniProgramId != null) params["appId"] = it.miniProgramId
            if (it.miniProgramName != null) params["appName"] = it.miniProgramName
            if (it.versionCode != null) params["miniAppVersion"] = it.versionCode
        }
        return params
    }
}
