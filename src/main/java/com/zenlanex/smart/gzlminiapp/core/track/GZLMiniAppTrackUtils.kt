/*
 * Records timing and state for each mini app launch in in-memory maps, and sends track events
 * through GZLBasicTrackUtils.trackEvent and trace events through GZLWrapper under the app's
 * traceId. beginTrack stamps the launch start and builds the base parameters, keyed by the launch
 * unique code when no id exists yet; bindUniqueCode then moves them onto the mini app id. The
 * record methods stamp phase times, and each report method copies the stored parameters, adds
 * derived durations and sends them. endTrack sends the final duration and clears most per-app
 * entries. All methods share the same maps, so call order decides what each report finds.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 小程序打点工具类
 * 用于记录小程序启动过程中的各个阶段时间和状态
 */
internal object GZLMiniAppTrackUtils {

    /**
     * Keys of the parameter maps sent with events; the container key is a random value that is
     * carried from entry to entry in trackParams.
     */
    private const val PARAM_APP_ID = "appId"
    private const val PARAM_APP_NAME = "appName"
    private const val PARAM_JSSDK_VERSION = "jssdkVersion"
    private const val PARAM_MINIAPP_VERSION = "miniAppVersion"
    private const val PARAM_MINIAPP_TYPE = "miniappType"
    private const val PARAM_CONTAINER_UNI_KEY = "_CONTAINER_UNI_KEY_"
    private const val PARAM_TIME = "time"
    private const val PARAM_EVENT_NAME = "eventName"
    private const val PARAM_SIZE = "size"
    private const val PARAM_MODULE_NAME = "moduleName"
    private const val PARAM_METHOD_NAME = "methodName"
    private const val PARAM_ERROR_MSG = "errorMsg"
    private const val PARAM_ERROR_TYPE = "errorType"
    private const val PARAM_RESOURCES_PREPARED = "resourcesPrepared"
    private const val PARAM_HAS_HIDE = "hasHide"
    private const val PARAM_LAUNCH_TYPE = "launchType"
    private const val PARAM_CACHE_TYPE = "cacheType"
    private const val PARAM_PACKAGE_TYPE = "package_type"
    private const val PARAM_PACKAGE_NAME = "package_name"
    private const val PARAM_PAGE_PATH = "pagePath"
    private const val PARAM_MEMORY = "memory"
    private const val PARAM_OPEN_DURATION = "openDuration"
    private const val PARAM_START_UP_DURATION = "startUpDuration"
    private const val PARAM_SOURCE = "source"
    private const val PARAM_END_TIME = "endTime"

    /**
     * Every map below is keyed by mini app id, and HashMap accepts a null key; before an id is
     * known, beginTrack and reportResourcesPrepared use the launch unique code as the key instead.
     */
    private val launchStartTimes = hashMapOf<String?, Long>() // 启动开始时间
    private val downloadStartTimes = hashMapOf<String?, Long>() // 下载开始时间
    private val startTimes = hashMapOf<String?, Long>() // 开始时间
    private val pageStartTimes = hashMapOf<String?, Long>() // 页面启动时间
    private val renderTimes = hashMapOf<String?, Long>() // 渲染时间
    private val jsReadyTimes = hashMapOf<String?, Long>() // JS准备完成时间
    private val hideTimes = hashMapOf<String?, Long>() // 隐藏时间
    /**
     * Sum of milliseconds between hide stamps, built by accumulateHiddenTime and subtracted from
     * the duration in endTrack.
     */
    private val hiddenDurations = hashMapOf<String?, Long>() // 隐藏时长累计
    private val resourcesPrepared = hashMapOf<String?, Boolean>() // 资源准备状态
    private val startUpDurations = hashMapOf<String?, Long>() // 启动持续时间
    private val hasCacheFlags = hashMapOf<String?, Boolean>() // 是否有缓存
    /**
     * Set by reportLaunchResult so it sends at most once per app until endTrack removes the flag.
     */
    private val reportedFlags = hashMapOf<String?, Boolean>() // 是否已上报
    /**
     * Base parameters per app; most reports copy them into a new map, so keys added for one event
     * do not reach the stored map.
     */
    private val trackParams = hashMapOf<String?, MutableMap<String, Any?>>() // 打点参数
    private val containerKeys = hashMapOf<String?, String>() // 容器唯一键

    /**
     * Last start_total_time per non-empty id, written by reportStartTotal; endTrack does not clear
     * it, and getStartTotalTimes returns this same map.
     */
    private val startTotalTimes = mutableMapOf<String, Long>()

    /**
     * 记录隐藏时间
     */
    @JvmStatic
    fun recordHideTime(miniApp: MiniApp?) {
        // Overwritten on each hide; any positive stamp makes hasHide true in later reports, and
        // accumulateHiddenTime measures from it.
        hideTimes[miniApp?.miniAppId] = System.currentTimeMillis()
    }

    /**
     * 记录JS准备完成时间
     */
    @JvmStatic
    fun recordJsReady(miniAppId: String?) {
        jsReadyTimes[miniAppId] = System.currentTimeMillis()
    }

    /**
     * 上报进入内存缓存事件
     */
    @JvmStatic
    fun reportEnterMemoryCache(miniApp: MiniApp) {
        val params = mutableMapOf<String, Any?>()
        // The same app is also logged in the trace through reportEvent, which records nothing when
        // the app has no traceId.
        trackParams[miniApp.miniAppId]?.let { params.putAll(it) }
        GZLBasicTrackUtils.trackEvent("3eb3f2e3682133eb21032687a9b7d1d2", params)
        reportEvent("enter_memoryCache", miniApp)
    }

    /**
     * 上报启动失败
     */
    @JvmStatic
    fun reportLaunchFailed(miniApp: MiniApp, reason: Int) {
        val params = mutableMapOf<String, Any?>()
        trackParams[miniApp.miniAppId]?.let { params.putAll(it) }
        // The caller's code is sent as it is under failReason, on top of the stored parameters.
        params["failReason"] = reason
        GZLBasicTrackUtils.trackEvent("c538ac2674d7e6fb10d02a70e6e2882b", params)
    }

    /**
     * 上报启动开始
     */
    @JvmStatic
    fun reportLaunchBegin(miniAppId: String?) {
        // reportResourcesPrepared reads this flag and then removes it, so it reports true only if
        // this method ran first.
        resourcesPrepared[miniAppId] = true
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        GZLBasicTrackUtils.trackEvent("57b1579347123d9a62697a55064ee63d", params)
        // Stamped after the event is sent; reportStartTotal measures first render and JS ready
        // from this time.
        startTimes[miniAppId] = System.currentTimeMillis()
    }

    /**
     * 累计隐藏时长
     */
    @JvmStatic
    fun accumulateHiddenTime(miniApp: MiniApp?) {
        // If no hide stamp exists, 0 is used as the hide time.
        val currentTime = System.currentTimeMillis()
        val hideTime = hideTimes[miniApp?.miniAppId] ?: 0
        val duration = currentTime - hideTime
        val accumulated = hiddenDurations[miniApp?.miniAppId] ?: 0

        // Example: hidden at 1000, called at 4000, 500 already summed, gives 3500.
        hiddenDurations[miniApp?.miniAppId] = duration + accumulated
        // Resets the hide stamp to now, so a second call without a new hide adds only the time
        // since this call.
        hideTimes[miniApp?.miniAppId] = System.currentTimeMillis()
    }

    /**
     * 上报页面切换
     */
    @JvmStatic
    fun reportPageChange(miniAppId: String?, pagePath: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        params[PARAM_PAGE_PATH] = pagePath
        GZLBasicTrackUtils.trackEvent("7bc0858fc881dbcae3124952d717e56e", params)
    }

    /**
     * 记录启动总时间
     */
    @JvmStatic
    fun recordStartUpDuration(miniAppId: String?, time: Long) {
        // Stored as given; reportLaunchResult sends it and also adds it to the open duration.
        startUpDurations[miniAppId] = time
    }

    /**
     * 开始跟踪小程序
     */
    @JvmStatic
    fun beginTrack(miniApp: MiniApp?) {
        val params = HashMap<String, Any?>()
        // With no id yet, the launch is keyed by the launchBundle's "uniqueCode" string, and a
        // fresh random container key is added to the basic parameters.
        if (miniApp?.miniAppId.isNullOrEmpty()) {
            val info = miniApp?.launchBundle
            val uniqueCode = info?.getString("uniqueCode", null)
            launchStartTimes[uniqueCode] = System.currentTimeMillis()
            trackParams[uniqueCode] = GZLBasicTrackUtils.getBasicParams()
            trackParams[uniqueCode]?.let {
                val containerKey = GZLBasicTrackUtils.generateRandomDigits()
                it[PARAM_CONTAINER_UNI_KEY] = containerKey
                containerKeys[miniApp?.miniAppId] = containerKey
                params.putAll(it)
            }
        } else {
            // A non-empty id implies miniApp is non-null here, so buildBaseInfo has set a
            // container key and toString does not see a missing entry.
            launchStartTimes[miniApp?.miniAppId] = System.currentTimeMillis()
            trackParams[miniApp?.miniAppId] = buildBaseInfo(miniApp)
            trackParams[miniApp?.miniAppId]?.let {
                containerKeys[miniApp?.miniAppId] = it[PARAM_CONTAINER_UNI_KEY].toString()
                params.putAll(it)
            }
        }
        // The trace event begins only for a non-null app, with null values removed; the track
        // event below is sent in either case.
        miniApp?.let {
            GZLWrapper.beginEvent(
                "166ae7bd7dc5da2a41b0612344341b98",
                it.traceId,
                params.withoutNulls(),
                emptyMap()
            )
        }
        GZLBasicTrackUtils.trackEvent("0b2577cdb47dfefb6254af47c713ddb4", params)
    }

    /**
     * 上报通用事件
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(event: String, app: MiniApp?) {
        // Forwards to reportEvent with no extra content.
        reportEvent(event, app)
    }

    /**
     * 上报通用事件
     */
    @JvmStatic
    @JvmOverloads
    fun reportEvent(event: String, miniApp: MiniApp?, content: MutableMap<String, Any?>? = null) {
        // Returns without recording when the app or its traceId is null.
        val traceId = miniApp?.traceId ?: return
        // A caller's map is changed in place: event and timestamp are written into it.
        val map = content ?: mutableMapOf()
        map["event"] = event
        map["timestamp"] = System.currentTimeMillis()
        GZLWrapper.recordEvent(traceId, map.withoutNulls(), emptyMap())
    }

    /**
     * Sends the stored parameters plus time, size and eventName; these three keys are put even
     * when their values are null.
     */
    @JvmStatic
    fun reportSizeEvent(miniAppId: String?, time: Long?, size: Double?, eventName: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        params[PARAM_TIME] = time
        params[PARAM_SIZE] = size
        params[PARAM_EVENT_NAME] = eventName
        GZLBasicTrackUtils.trackEvent("k9J5bV3nZ1yT6wF0cL8rM4qP7dX2hQ5", params)
    }

    /**
     * Same as reportSizeEvent, but with module and method names in place of an event name.
     */
    @JvmStatic
    fun reportModuleLoad(
        miniAppId: String?,
        time: Long?,
        size: Double?,
        moduleName: String?,
        methodName: String?
    ) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        params[PARAM_TIME] = time
        params[PARAM_SIZE] = size
        params[PARAM_MODULE_NAME] = moduleName
        params[PARAM_METHOD_NAME] = methodName
        GZLBasicTrackUtils.trackEvent("a7F2gM9kP0qR3dS8lW4bX5zN6yJ1vT3", params)
    }

    /**
     * 绑定唯一码
     */
    @JvmStatic
    fun bindUniqueCode(miniApp: MiniApp?, uniqueCode: String) {
        // Copies the launch start from the unique code entry to the id; the unique code entries
        // themselves are kept.
        launchStartTimes[uniqueCode]?.let { launchStartTimes[miniApp?.miniAppId] = it }
        trackParams[uniqueCode]?.let {
            val t = buildBaseInfo(miniApp)
            // Keeping the container key from the unique code entry makes events sent before and
            // after binding share the same key, since buildBaseInfo makes a new one.
            if (it[PARAM_CONTAINER_UNI_KEY] != null) {
                t[PARAM_CONTAINER_UNI_KEY] = it[PARAM_CONTAINER_UNI_KEY]
            }
            trackParams[miniApp?.miniAppId] = t
        }
        // Updates the container key from whatever entry now exists under the id; if there is none,
        // nothing changes.
        trackParams[miniApp?.miniAppId]?.let {
            containerKeys[miniApp?.miniAppId] = it[PARAM_CONTAINER_UNI_KEY].toString()
        }
    }

    /**
     * 上报启动结果
     */
    @JvmStatic
    fun reportLaunchResult(miniApp: MiniApp?) {
        if (reportedFlags[miniApp?.miniAppId] == true) {
            return
        }
        reportedFlags[miniApp?.miniAppId] = true

        val params = HashMap<String, Any?>()
        trackParams[miniApp?.miniAppId]?.let { params.putAll(it) }
        val time = System.currentTimeMillis()
        params[PARAM_START_UP_DURATION] = startUpDurations[miniApp?.miniAppId]
        // Example: launch at 10000, now 12500, startUp 300 gives an openDuration of 2800.
        params[PARAM_OPEN_DURATION] =
            (time - (launchStartTimes[miniApp?.miniAppId] ?: 0) + (startUpDurations[miniApp?.miniAppId]
                ?: 0))
        // time here holds the launch start timestamp, not a duration; endTime holds now.
        params[PARAM_TIME] = (launchStartTimes[miniApp?.miniAppId] ?: 0)
        params[PARAM_END_TIME] = time
        params[PARAM_HAS_HIDE] = (hideTimes[miniApp?.miniAppId] ?: 0) > 0
        // Only an explicit true from setHasCache gives "cached"; a missing or false flag gives
        // "uncached".
        params[PARAM_LAUNCH_TYPE] = if (hasCacheFlags[miniApp?.miniAppId] == true) "cached" else "uncached"
        // cacheType is sent only when the app is in the resumed state.
        if(miniApp?.isResumedState() == true) {
            params[PARAM_CACHE_TYPE] = "memoryCache"
        }
        params += buildPackageInfo(miniApp?.miniAppInfo, miniApp?.pagePath)
        GZLBasicTrackUtils.trackEvent("6787b753a7a27aea244fc1f11a858e31", params)
        // After this, isCached returns false, reportStartTotal reports "uncached" and
        // reportDownloadSuccess skips, until setHasCache is called again.
        hasCacheFlags.remove(miniApp?.miniAppId)
    }

    /**
     * 上报总启动时间
     */
    @JvmStatic
    fun reportStartTotal(miniApp: MiniApp?) {
        val params = HashMap<String, Any?>()
        val time = System.currentTimeMillis()
        // With no launch start stamp, 0 is subtracted, so the total equals the current epoch time.
        val totalTime = time - (launchStartTimes[miniApp?.miniAppId] ?: 0)
        trackParams[miniApp?.miniAppId]?.let { params.putAll(it) }
        params["start_total_time"] = totalTime
        // renderTimes is stamped by reportPageLeave; example: start 5000, render 5800 gives 800.
        params["start_first_render_time"] = (renderTimes[miniApp?.miniAppId] ?: 0) -
                (startTimes[miniApp?.miniAppId] ?: 0)
        params["start_js_time"] = (jsReadyTimes[miniApp?.miniAppId] ?: 0) -
                (startTimes[miniApp?.miniAppId] ?: 0)
        params[PARAM_LAUNCH_TYPE] = if (hasCacheFlags[miniApp?.miniAppId] == true) "cached" else "uncached"
        params[PARAM_HAS_HIDE] = (hideTimes[miniApp?.miniAppId] ?: 0) > 0
        params += buildPackageInfo(miniApp?.miniAppInfo, miniApp?.pagePath)
        GZLBasicTrackUtils.trackEvent("fa1ce4ebb54a8cf4f13579bfde03bfb8", params)
        // Cleared so a later report for the same app does not reuse these stamps.
        renderTimes.remove(miniApp?.miniAppId)
        startTimes.remove(miniApp?.miniAppId)
        jsReadyTimes.remove(miniApp?.miniAppId)
        // Null or empty ids are not stored.
        if (!miniApp?.miniAppId.isNullOrEmpty()) {
            startTotalTimes[miniApp?.miniAppId!!] = totalTime
        }
    }

    /**
     * 上报错误
     */
    @JvmStatic
    fun reportError(uniqueCode: String?, errorMsg: String?) {
        // Looks up the stored parameters by whichever key is passed, either unique code or id.
        val params = HashMap<String, Any?>()
        trackParams[uniqueCode]?.let { params.putAll(it) }
        params[PARAM_ERROR_MSG] = errorMsg
        GZLBasicTrackUtils.trackEvent("a0ac8689754cf50b3b2b653c1db12eb9", params)
    }

    /**
     * 上报错误与类型
     */
    @JvmStatic
    fun reportErrorWithType(miniAppId: String?, errorMsg: String?, errorType: String?) {
        // Adds both the message and the type; either may be null.
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        params[PARAM_ERROR_MSG] = errorMsg
        params[PARAM_ERROR_TYPE] = errorType
        GZLBasicTrackUtils.trackEvent("be418c1774e5924c41c86b017a40259d", params)
    }

    /**
     * 结束跟踪
     */
    @JvmStatic
    fun endTrack(miniApp: MiniApp?) {
        val params = HashMap<String, Any?>()
        trackParams[miniApp?.miniAppId]?.let { params.putAll(it) }
        val time = System.currentTimeMillis()
        // Example: launch at 1000, now 61000, hidden 20000 gives an active time of 40000.
        params[PARAM_TIME] = time - (launchStartTimes[miniApp?.miniAppId] ?: 0) -
                (hiddenDurations[miniApp?.miniAppId] ?: 0)
        params[PARAM_HAS_HIDE] = (hideTimes[miniApp?.miniAppId] ?: 0) > 0
        // The trace event started by beginTrack is closed only for a non-null app.
        miniApp?.let { GZLWrapper.endEvent(it.traceId, params.withoutNulls(), emptyMap()) }
        GZLBasicTrackUtils.trackEvent("34873bb6f3bb39751c7c89dd12d0455a", params)

        // Entries keyed by the unique code, plus startUpDurations and startTotalTimes, are not
        // removed here.
        launchStartTimes.remove(miniApp?.miniAppId)
        downloadStartTimes.remove(miniApp?.miniAppId)
        startTimes.remove(miniApp?.miniAppId)
        pageStartTimes.remove(miniApp?.miniAppId)
        renderTimes.remove(miniApp?.miniAppId)
        jsReadyTimes.remove(miniApp?.miniAppId)
        hideTimes.remove(miniApp?.miniAppId)
        hiddenDurations.remove(miniApp?.miniAppId)
        resourcesPrepared.remove(miniApp?.miniAppId)
        hasCacheFlags.remove(miniApp?.miniAppId)
        trackParams.remove(miniApp?.miniAppId)
        containerKeys.remove(miniApp?.miniAppId)
        reportedFlags.remove(miniApp?.miniAppId)
    }

    /**
     * 上报应用错误
     */
    @JvmStatic
    fun reportAppError(miniAppId: String?, errorMsg: String?) {
        // Differs from reportAppErrorById only in its event id and in accepting a null id.
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        params[PARAM_ERROR_MSG] = errorMsg
        params[PARAM_SOURCE] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("e3bdcdbf4ae6480a33a8f0cd731024da", params)
    }

    /**
     * 通过ID上报应用错误
     */
    @JvmStatic
    fun reportAppErrorById(miniAppId: String, errorMsg: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        params[PARAM_ERROR_MSG] = errorMsg
        params[PARAM_SOURCE] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("2040a8820454fa86e1a95e4a61085472", params)
    }

    /**
     * 检查是否有缓存
     */
    @JvmStatic
    fun isCached(miniAppId: String?): Boolean {
        // Returns false when no flag has been set or the flag was removed.
        return hasCacheFlags[miniAppId] ?: false
    }

    /**
     * 构建基础信息
     */
    private fun buildBaseInfo(miniApp: MiniApp?): MutableMap<String, Any?> {
        // basicParams is added last, so a key present in both overrides the app's own value.
        val basicParams = GZLBasicTrackUtils.getBasicParams()
        val t = HashMap<String, Any?>()
        if (miniApp != null) {
            if (miniApp.miniAppId != null) {
                t[PARAM_APP_ID] = miniApp.miniAppId
            }
            if (miniApp.miniProgramName != null) {
                t[PARAM_APP_NAME] = miniApp.miniProgramName
            }
            if (miniApp.frameworkInfo != null && miniApp.frameworkInfo?.jssdkVersion != null) {
                t[PARAM_JSSDK_VERSION] = miniApp.frameworkInfo.jssdkVersion
            }
            if (miniApp.versionCode != null) {
                t[PARAM_MINIAPP_VERSION] = miniApp.versionCode
            }
            if (miniApp.miniAppInfo != null) {
                // The type code from GZLMiniAppUtil is remapped: 0→1, 1→2, 2→4, 100→3, and any
                // other value gives 1.
                t[PARAM_MINIAPP_TYPE] = when (GZLMiniAppUtil.getMiniAppType(miniApp.miniAppInfo)) {
                    0 -> 1
                    1 -> 2
                    2 -> 4
                    100 -> 3
                    else -> 1
                }
            }
            // A new key is made on every call, so callers that must keep the old key copy it back
            // afterwards; a null app gets only the basic parameters.
            t[PARAM_CONTAINER_UNI_KEY] = GZLBasicTrackUtils.generateRandomDigits()
        }
        t.putAll(basicParams)
        return t
    }

    /**
     * 获取启动持续时间
     */
    @JvmStatic
    fun getStartUpDuration(miniAppId: String?): Long {
        // Returns 0 when recordStartUpDuration has not run for this id.
        return startUpDurations[miniAppId] ?: 0
    }

    /**
     * 获取容器键
     */
    @JvmStatic
    fun getContainerKey(miniAppId: String?): String? {
        // Null when no key was stored or after endTrack.
        return containerKeys[miniAppId]
    }

    /**
     * 获取开始时间
     */
    /** Whether the mini app's launch found its package in the cache (as the launch report says it). */
    @JvmStatic
    fun isCachedLaunch(miniAppId: String?): Boolean = hasCacheFlags[miniAppId] == true

    /**
     * Returns 0 when there is no stamp, including after reportOpenTime or endTrack has removed it.
     */
    @JvmStatic
    fun getStartTime(miniAppId: String?): Long {
        return launchStartTimes[miniAppId] ?: 0
    }

    /**
     * 构建包信息
     */
    private fun buildPackageInfo(miniAppInfo: MiniAppInfo?, pagePath: String?): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Package codes map as 1 full, 2 main, 3 independent and 4 partial; any other code sends
        // an empty string.
        val packageType = GZLMiniAppPackage.getPackageType(miniAppInfo, pagePath)
        val subPackageRoot = GZLMiniAppPackage.getPageSubPackageRoot(miniAppInfo, pagePath)
        val type = when (packageType) {
            1 -> "full"
            2 -> "main"
            3 -> "independent"
            4 -> "partial"
            else -> ""
        }
        map[PARAM_PACKAGE_TYPE] = type
        map[PARAM_PACKAGE_NAME] = subPackageRoot
        return map
    }

    /**
     * 上报内存使用
     */
    @JvmStatic
    fun reportMemory(miniAppId: String?, memory: Double?, pagePath: String?) {
        // Sends the stored parameters plus memory and page path.
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        params[PARAM_MEMORY] = memory
        params[PARAM_PAGE_PATH] = pagePath
        GZLBasicTrackUtils.trackEvent("568d52a52c5b5332924212913f7bdeda", params)
    }

    /**
     * 上报资源准备状态
     */
    @JvmStatic
    fun reportResourcesPrepared(miniAppId: String?, uniqueCode: String?, time: Long?) {
        val params = HashMap<String, Any?>()
        // With no parameters under the id, the unique code entry is used and resources are
        // reported as not prepared.
        if (trackParams[miniAppId] == null) {
            trackParams[uniqueCode]?.let { params.putAll(it) }
            params[PARAM_RESOURCES_PREPARED] = false
        } else {
            trackParams[miniAppId]?.let { params.putAll(it) }
            // Null when reportLaunchBegin has not run; the flag is removed so it is reported only
            // once.
            params[PARAM_RESOURCES_PREPARED] = resourcesPrepared[miniAppId]
            resourcesPrepared.remove(miniAppId)
        }
        params[PARAM_TIME] = time
        GZLBasicTrackUtils.trackEvent("e5ea33b09aa627ffe5fe77bb80b5e336", params)
    }

    /**
     * 上报打开时间
     */
    @JvmStatic
    fun reportOpenTime(miniAppId: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppId]?.let { params.putAll(it) }
        // Measures from the launch stamp; with no stamp it subtracts 0.
        params[PARAM_TIME] = System.currentTimeMillis() - (launchStartTimes[miniAppId] ?: 0)
        GZLBasicTrackUtils.trackEvent("65dbe3bbb4c7871cd34be10eb62309d4", params)
        // Removing the stamp makes later duration reports for this id measure from 0.
        launchStartTimes.remove(miniAppId)
    }

    /**
     * 上报下载错误
     */
    @JvmStatic
    fun reportDownloadError(miniAppInfo: MiniAppInfo?, pagePath: String?, errorMsg: String?, progress: Int?) {
        val params = HashMap<String, Any?>()
        // Download reports are keyed by miniProgramId from the info, not by the MiniApp's id.
        trackParams[miniAppInfo?.miniProgramId]?.let { params.putAll(it) }
        params += buildPackageInfo(miniAppInfo, pagePath)
        // An empty string is used for the url when there is no info.
        params["url"] = if (miniAppInfo == null) "" else miniAppInfo.codeDownloadUrl
        params[PARAM_ERROR_MSG] = errorMsg
        params["progress"] = progress
        params[PARAM_SOURCE] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("ed145111504daaba7e83a6548c634afb", params)
    }

    /**
     * 上报下载成功
     */
    @JvmStatic
    fun reportDownloadSuccess(
        miniAppInfo: MiniAppInfo?,
        pagePath: String?,
        miniAppSize: Double?,
        downloadTime: Long?
    ) {
        // Sends only when the flag is explicitly false; with a true or missing flag nothing is
        // sent and the download stamp stays.
        if (hasCacheFlags[miniAppInfo?.miniProgramId] == false) {
            val params = HashMap<String, Any?>()
            trackParams[miniAppInfo?.miniProgramId]?.let { params.putAll(it) }
            params += buildPackageInfo(miniAppInfo, pagePath)
            params["miniAppSize"] = miniAppSize
            // Measured from the stamp set by recordMiniAppInfo or reportInfoReady; down_time is
            // the caller's own value.
            params[PARAM_TIME] = (System.currentTimeMillis() -
                    (downloadStartTimes[miniAppInfo?.miniProgramId] ?: 0))
            params["down_time"] = downloadTime
            GZLBasicTrackUtils.trackEvent("5f1dd18136ca4174b6e0ee9aa026005d", params)
            downloadStartTimes.remove(miniAppInfo?.miniProgramId)
        }
    }

    /**
     * 上报包准备就绪
     */
    @JvmStatic
    fun reportPackageReady(miniAppInfo: MiniAppInfo?, pagePath: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppInfo?.miniProgramId]?.let { params.putAll(it) }
        // Stored parameters plus package info, with source set to "miniprogram".
        params.putAll(buildPackageInfo(miniAppInfo, pagePath))
        params[PARAM_SOURCE] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("0710a2389bb83f8d7704bbdb907bb6b1", params)
    }

    /**
     * 记录小程序信息
     */
    @JvmStatic
    fun recordMiniAppInfo(miniApp: MiniApp?) {
        // Starts the download clock read by reportDownloadSuccess.
        downloadStartTimes[miniApp?.miniAppId] = System.currentTimeMillis()
        val params = HashMap<String, Any?>()
        val info = buildBaseInfo(miniApp)
        val old = trackParams[miniApp?.miniAppId]
        if (old != null) {
            // Keeps the existing container key so the rebuilt parameters stay linked to earlier
            // events.
            if (old[PARAM_CONTAINER_UNI_KEY] != null) {
                info[PARAM_CONTAINER_UNI_KEY] = old[PARAM_CONTAINER_UNI_KEY]
            }
        }
        trackParams[miniApp?.miniAppId] = info
        params += info
        GZLBasicTrackUtils.trackEvent("b394fb1b29b95ebc81bba44b19e8f71d", params)
    }

    /**
     * 上报信息准备就绪
     */
    @JvmStatic
    fun reportInfoReady(miniAppInfo: MiniAppInfo) {
        // Does nothing without an id.
        val appId = miniAppInfo.miniProgramId ?: return
        downloadStartTimes[appId] = System.currentTimeMillis()
        // If parameters are stored, that map itself is passed to trackEvent rather than a copy; if
        // not, basic parameters with appId are sent and not stored.
        val params = trackParams[appId] ?: GZLBasicTrackUtils.getBasicParams().also {
            it[PARAM_APP_ID] = appId
        }
        GZLBasicTrackUtils.trackEvent("b394fb1b29b95ebc81bba44b19e8f71d", params)
    }

    /**
     * 上报启动成功
     */
    @JvmStatic
    fun reportLaunchSuccess(miniAppInfo: MiniAppInfo?, pagePath: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniAppInfo?.miniProgramId]?.let { params.putAll(it) }
        params += buildPackageInfo(miniAppInfo, pagePath)
        // An empty errorMsg is sent on success.
        params[PARAM_ERROR_MSG] = ""
        params[PARAM_SOURCE] = "miniprogram"
        GZLBasicTrackUtils.trackEvent("399a1fb19be357ca90c123c453df56f6", params)
    }

    /**
     * 记录页面启动
     */
    @JvmStatic
    fun recordPageStart(miniAppId: String?) {
        // reportPageLeave measures the page time from this stamp and then clears it.
        pageStartTimes[miniAppId] = System.currentTimeMillis()
    }

    /**
     * 上报页面离开
     */
    @JvmStatic
    fun reportPageLeave(miniApp: MiniApp?, pagePath: String?) {
        val params = HashMap<String, Any?>()
        trackParams[miniApp?.miniAppId]?.let { params.putAll(it) }
        params[PARAM_PAGE_PATH] = pagePath
        // Page time is now minus the page start, or minus 0 when no start was recorded.
        params[PARAM_TIME] =
            System.currentTimeMillis() - (pageStartTimes[miniApp?.miniAppId] ?: 0)

        miniApp?.let {
            // Replaces the numeric miniappType from the base parameters with "normal" when
            // pageCount is 0 and "tab" otherwise.
            params[PARAM_MINIAPP_TYPE] = if (it.pageCount == 0) "normal" else "tab"
            params["devType"] = it.getAppType()
            // The three launchBundle values are added only when getAppType() returns 3.
            if (it.getAppType() == 3) {
                params["groupId"] = it.launchBundle.getString("groupId")
                params["deviceId"] = it.launchBundle.getString("deviceId")
                params["pid"] = it.launchBundle.getString("productId")
            }
        }

        GZLBasicTrackUtils.trackEvent("94f3d7803610243b010a048c61685055", params)
        // The render stamp is set when a page is left; reportStartTotal uses it for
        // start_first_render_time.
        renderTimes[miniApp?.miniAppId] = System.currentTimeMillis()
        pageStartTimes.remove(miniApp?.miniAppId)
    }

    /**
     * 设置是否有缓存
     */
    @JvmStatic
    fun setHasCache(miniAppId: String?, hasCache: Boolean) {
        // Only an explicit false here lets reportDownloadSuccess send its event.
        hasCacheFlags[miniAppId] = hasCache
    }

    /**
     * 更新框架版本
     */
    fun updateJssdkVersion(miniApp: MiniApp?) {
        // Changes the stored map in place, and only when the app, its framework version and its
        // stored parameters all exist.
        if (miniApp == null || miniApp.frameworkInfo == null ||
            miniApp.frameworkInfo?.jssdkVersion == null
        ) {
            return
        }
        val t = trackParams[miniApp.miniAppId] ?: return
        t[PARAM_JSSDK_VERSION] = miniApp.frameworkInfo.jssdkVersion
    }

    /**
     * Returns the live map, so later reportStartTotal calls show through it.
     */
    fun getStartTotalTimes(): Map<String, Long> {
        return startTotalTimes
    }

    /** The event log takes no null values: their keys are left out. */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> = filterValues { it != null } as Map<String, Any>
}
