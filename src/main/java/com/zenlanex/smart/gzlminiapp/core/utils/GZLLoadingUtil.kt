/*
 * Opens a mini app from a launch Bundle and decides whether a loading screen is needed while it
 * starts. openMiniApp parses the bundle into fields on one shared instance. It then takes one of
 * two paths: a launcher-based path, or a legacy path that can reuse a cached app and runs the
 * current entrance check. Either path may call scheduleLoadingActivity, which shows
 * GZLLoadingActivity at once or after a short delay. The loadingShown flag and a timer on the
 * main-looper handler control when callbacks from addLoadingCallback are answered. retryOpen
 * reuses the fields and params stored by the last openMiniApp call, so it only works after one.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.calverex.smart.panel.utils.PhoneDeviceUtils
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.annotation.MainThread

import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppLauncher
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Single shared instance behind a private constructor, reached through the companion. All Loggable
 * members delegate to the wrapped tag.
 */
class GZLLoadingUtil private constructor() : Loggable {

    private val tag = Tag("GZLLoadingUtil")

    override val tag2: String get() = tag.tag2

    /**
     * Recomputed by updateLoadingDelay every time the timer starts: 1000 ms for the addMiniApp and
     * addIDEMiniApp routes, 300 ms for everything else.
     */
    private var loadingDelayMs: Long = 300
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set after the loading activity is started. Cleared by a LoadingPageCloseEvent, by
     * resetLoadingShown, and at the start of each open attempt in both paths. While it is set,
     * showLoadingActivity will not start a second loading activity.
     */
    val loadingShown = AtomicBoolean(false)
    /**
     * Callbacks queued while the timer runs. Each one is invoked once with loadingShown when the
     * timer fires, then the list is cleared. Null entries are allowed and skipped.
     */
    private val pendingCallbacks = mutableListOf<((Boolean) -> Unit)?>()

    /**
     * The fields below are overwritten by each openMiniApp call. configureMiniApp, both open paths
     * and retryOpen read them later.
     */
    private var launchParams: MiniAppLaunchParams? = null
    private var bundle: Bundle? = null
    private var miniAppId: String? = null
    private var aiPtChannel: String? = null
    private var extraId: String? = null
    private var devType: Int? = null
    private var productId: String? = null
    private var timestamp = 0L
    private var miniprogramVersion: String? = null
    private var ignoreAiPtChannelCache = false
    private var miniappPreToken: String? = null
    private var miniAppInfo: MiniAppInfo? = null
    private var traceId: String? = null
    /**
     * Non-null only while a loading timer is pending. addLoadingCallback uses this to decide
     * whether to queue a callback or answer it at once.
     */
    private var loadingTimeoutRunnable: Runnable? = null
    /**
     * A pending delayed show of the loading activity. It is cancelled by the close event, by the
     * immediate branch of addLoadingCallback, and by reset.
     */
    private var delayedShowRunnable: Runnable? = null

    companion object {
        private var instance: GZLLoadingUtil? = null

        /**
         * Public accessor that returns the same shared instance.
         */
        @JvmStatic
        val preloaded: GZLLoadingUtil
            get() = preloadedInstance

        /**
         * Created lazily under the class lock. The null check is repeated inside the lock so two
         * threads cannot both create an instance.
         */
        private val sharedInstance: GZLLoadingUtil
            get() {
                if (instance == null) {
                    synchronized(GZLLoadingUtil::class.java) {
                        if (instance == null) {
                            instance = GZLLoadingUtil()
                        }
                    }
                }
                return instance!!
            }

        /**
         * Initialised together with the companion, so the shared instance is created as soon as
         * the companion is first touched.
         */
        private val preloadedInstance: GZLLoadingUtil = sharedInstance
    }

    /**
     * The subscription is posted to the main executor and never removed, so it lasts as long as
     * the singleton. When the loading page closes, the flag is cleared and any pending delayed
     * show is dropped, so the next open can show loading again.
     */
    init {
        ThreadEnv.main().execute(Runnable {
            ThingLiveBus.of(LoadingPageCloseEvent::class.java).a().observeForever {
                if (isLoggable(LogType.I)) info("Received LoadingPageCloseEvent")
                loadingShown.set(false)
                removeDelayedShow()
            }
        })
    }

    /**
     * Reads the route from the stored bundle. For example, routeName "addIDEMiniApp" gives 1000
     * ms, while a missing bundle or route gives 300 ms.
     */
    private fun updateLoadingDelay() {
        val routeName = bundle?.getString("routeName")
        loadingDelayMs = if ("addMiniApp" == routeName) {
            1000
        } else if ("addIDEMiniApp" == routeName) {
            1000
        } else {
            300
        }
    }

    /**
     * Stores each value into the fields as a side effect and pushes the dev type into the global
     * env. Defaults: empty strings, devType 1, ignoreAiPtChannelCache true, no pre-token,
     * timestamp 0. For dev type 3 the extra info is the device if it is online, else the group if
     * it is active, else none. Other dev types get entry-code extra info when uniqueCode is
     * non-empty. Example: devType 3, device offline, group 42 active gives GroupExtra(42).
     */
    private fun parseLaunchParams(bundle: Bundle): MiniAppLaunchParams {
        miniAppId = bundle.getString("miniAppId", "")
        aiPtChannel = bundle.getString("aiPtChannel", "")
        ignoreAiPtChannelCache = bundle.getBoolean("ignoreAiPtChannelCache", true)
        extraId = bundle.getString("extraId", "")
        devType = bundle.getInt("devType", 1)
        productId = bundle.getString("productId", "")
        miniappPreToken = bundle.getString("miniapp_pre_token", null)
        timestamp = bundle.getLong("timestamp", 0)
        miniprogramVersion = bundle.getString("miniprogramVersion", "")
        traceId = bundle.getString("traceId", "")

        val uniqueCode = bundle.getString("uniqueCode")
        val safeDevType = devType ?: 1
        GZLConstantEnv.getEnv().setDevType(safeDevType)

        var extraInfo: MiniAppExtraInfo? = null

        if (3 == safeDevType) {
            val extraId = this.extraId
            // getLong returns 0 when the key is absent.
            val groupId = bundle.getLong("groupId")
            if (GZLWrapper.isDeviceOnline(extraId)) {
                // requireNotNull throws IllegalArgumentException if extraId is null.
                extraInfo = MiniAppExtraInfo.DeviceExtra(requireNotNull(extraId))
            } else if (GZLWrapper.isGroupActive(groupId)) {
                extraInfo = MiniAppExtraInfo.GroupExtra(groupId)
            }
        } else if (!uniqueCode.isNullOrEmpty()) {
            extraInfo = MiniAppExtraInfo.EntryCodeExtra(uniqueCode)
        }

        return MiniAppLaunchParams(
            originalParams = bundle,
            miniAppId = miniAppId,
            extraId = this.extraId,
            useMiniAppVersion = miniprogramVersion,
            devType = safeDevType,
            extraInfo = extraInfo,
            entryCode = uniqueCode,
            channelId = aiPtChannel,
            ignoreAiPtChannelCache = ignoreAiPtChannelCache,
            pagePath = bundle.getString("path"),
            experienceCode = miniappPreToken,
            productId = productId,
            preLaunchTime = bundle.getLong("panelLaunchTime"),
            traceId = traceId
        )
    }

    /**
     * Copies the parsed launch state onto the app. The app gets a clone of the bundle as its
     * extras, so replacing the stored bundle on a later open does not change them. Both open paths
     * call this; the launcher path calls it from its app initializer.
     */
    private fun configureMiniApp(activity: Activity, miniApp: MiniApp) {
        miniApp.attachActivity(activity)
        miniApp.restoreState(bundle)
        miniApp.extras = bundle?.clone() as? Bundle
        miniApp.miniAppId = miniAppId
        miniApp.scene = aiPtChannel
        miniApp.appAlias = productId
        miniApp.setWebViewReady(ignoreAiPtChannelCache)
        miniApp.entryPath = extraId
        miniApp.appType = devType ?: 1
        miniApp.pageCount = 0
        miniApp.launchTime = bundle?.getLong("groupId")
        miniApp.setPageUrl(bundle?.getString("miniAppTransition", ""))
        GZLMiniAppManager.getInstance().restoreRelation(miniApp, bundle)
    }

    /**
     * After loadingDelayMs, answers every queued callback with whether loading was shown. It then
     * clears the timer, so later addLoadingCallback calls are answered immediately. Example: on
     * route addMiniApp, callbacks are answered 1000 ms after the loading activity starts.
     */
    private fun startLoadingTimer() {
        loadingTimeoutRunnable = Runnable {
            pendingCallbacks.forEach {
                it?.invoke(loadingShown.get())
            }
            pendingCallbacks.clear()
            resetLoadingTimer()
        }

        // The delay depends on the current bundle's route, so it has to be recomputed before
        // posting.
        updateLoadingDelay()
        mainHandler.postDelayed(loadingTimeoutRunnable!!, loadingDelayMs)
    }

    /**
     * Empties the queue without invoking anything, cancels the pending timeout and marks the timer
     * as idle.
     */
    private fun resetLoadingTimer() {
        pendingCallbacks.clear()
        loadingTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        loadingTimeoutRunnable = null
    }

    /**
     * 500 ms on devices rated high level, otherwise 0. Used when stored info for the app already
     * exists.
     */
    private fun getLoadingDelay(context: Context): Long {
        return if (PhoneDeviceUtils.getDeviceLevel(context) == PhoneDeviceUtils.LEVEL.HIGH) 500 else 0
    }

    private fun removeDelayedShow() {
        delayedShowRunnable?.let { mainHandler.removeCallbacks(it) }
        delayedShowRunnable = null
    }

    /**
     * Fills a missing id or channel from the code config for uniqueCode, then looks up stored info
     * for that pair. With no stored info the loading activity is shown at once. Otherwise the show
     * is posted with the device-level delay. An empty string is passed to the config lookup when
     * there is no uniqueCode.
     */
    private fun scheduleLoadingActivity(activity: Activity, miniAppId: String, aiPtChannel: String, miniPagePath: String, traceId: String) {
        val uniqueCode = bundle?.getString("uniqueCode") ?: ""
        var codeConfigInfo = uniqueCode.let { GZLCodeConfig.getAndRefresh(it) }

        var finalMiniAppId: String? = miniAppId
        var finalAiPtChannel: String? = aiPtChannel

        // Example: miniAppId "" with a config whose miniprogramId is set means the config's id is
        // used for the lookup.
        if (TextUtils.isEmpty(finalMiniAppId) && codeConfigInfo != null) {
            finalMiniAppId = codeConfigInfo.miniprogramId
        }
        if (TextUtils.isEmpty(finalAiPtChannel) && codeConfigInfo != null) {
            finalAiPtChannel = codeConfigInfo.channelId
        }

        val miniAppInfo = GZLStorageManager.getMiniAppInfo(finalMiniAppId ?: "", finalAiPtChannel ?: "")

        if (miniAppInfo == null) {
            showLoadingActivity(activity, traceId)
        } else {
            // The weak reference keeps the pending runnable from holding the activity. If the
            // activity has been collected, nothing is shown.
            val weakReference = WeakReference(activity)
            delayedShowRunnable = Runnable {
                weakReference.get()?.let { showLoadingActivity(it, traceId) }
                removeDelayedShow()
            }
            // Even a 0 ms delay is posted rather than run inline. The close event or
            // addLoadingCallback can therefore still cancel it first.
            mainHandler.postDelayed(delayedShowRunnable!!, getLoadingDelay(activity))
        }
    }

    /**
     * Records a start entry under the trace id. It starts the loading activity only when a bundle
     * is stored and loading is not already shown, then records success. In every other case it
     * warns and records a failure with the bundle and the flag.
     */
    private fun showLoadingActivity(activity: Activity, traceId: String) {
        val logManager = GZLLogUtils.forTraceId(traceId)
        
        logManager.record(
            GZLLogErrorCode.OPENLOADING_START, 
            "will show MiniApp loading activity",
            null
        )
        
        bundle?.let {
            if (!loadingShown.get()) {
                // The timer starts before the activity does, so callbacks added from here on are
                // queued until it fires.
                startLoadingTimer()
                GZLLoadingActivity.start(activity, it)
                loadingShown.set(true)
                if (isLoggable(LogType.I)) info("Show MiniApp loading activity")
                
                // 记录成功：显示 Loading Activity
                logManager.record(
                    GZLLogErrorCode.OPENLOADING_SUCCESS, 
                    "Show MiniApp loading activity",
                    null
                )
                return
            }
        }
        
        // 记录失败：无法显示
        if (isLoggable(LogType.W)) {
            warn("Failed to show MiniApp loading activity: $bundle, ${loadingShown.get()}")
        }
        logManager.record(
            GZLLogErrorCode.OPENLOADING_FAIL, 
            "Failed to show MiniApp loading activity: $bundle, ${loadingShown.get()}",
            null
        )
    }

    /**
     * Besides the timer and the delayed show, this removes every callback and message on the main
     * handler, including the delayed error-event post from showCheckError. loadingShown is left
     * unchanged.
     */
    fun reset() {
        resetLoadingTimer()
        removeDelayedShow()
        mainHandler.removeCallbacksAndMessages(null)
        pendingCallbacks.clear()
    }

    /**
     * Returns the same AtomicBoolean object as loadingShown.
     */
    val showLoading: AtomicBoolean
        get() = loadingShown

    fun resetLoadingShown() {
        loadingShown.set(false)
    }

    /**
     * Installs a fresh main entrance check as the current check, which the legacy path runs. The
     * new launcher is allowed only when the user id is non-empty.
     */
    @MainThread
    fun openWithEntranceCheck(activity: Activity, bundle: Bundle?) {
        val check = GZLMainEntranceCheck()
        GZLEntranceCheckInstant.currentCheck = check
        openMiniApp(activity, bundle, !TextUtils.isEmpty(GZLWrapper.getUid()))
    }

    /**
     * Acts only on a non-null, failed result. The lifecycle listener is told at once, while the
     * error event is sent 1000 ms later on the main handler. The event uses the stored extraId
     * field.
     */
    private fun showCheckError(checkResult: GZLCheckResult<*>?) {
        val miniAppId = bundle?.getString("miniAppId", "")
        if (checkResult != null && !checkResult.isSuccess) {
            mainHandler.postDelayed({
                ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).a()
                    .send(LoadingPageShowErrorModel(miniAppId, extraId, checkResult))
            }, 1000)

            // 回调:展示轻应用Loading页面错误
            MiniAppLifeCycleListenerManager.getInstance().onLoadingError(miniAppId, bundle, checkResult.errorCode, checkResult.errorMessage)
        }
    }

    /**
     * Records the launch start time first. A null bundle only logs and returns, so the fields from
     * the previous open remain. Otherwise it stores and parses the bundle before choosing a path,
     * because both paths read those fields.
     */
    fun openMiniApp(activity: Activity, bundle: Bundle?, canUseNewLauncher: Boolean) {
        MiniAppPerformanceDataUtil.defaultInstance.setMiniAppLaunchStartTime(System.currentTimeMillis())
        if (bundle == null) {
            errorMessage("GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
        } else {
            this.bundle = bundle
            val params = parseLaunchParams(bundle)
            this.launchParams = params

            if (canUseNewLauncher && GZLMiniAppGrayRule.isUseNewLauncher) {
                openMiniAppWithLauncher(params, activity, false)
            } else {
                openMiniAppLegacy(activity, false)
            }

            MiniAppOpenedCacheDataUtil.defaultInstance.getOpenedCacheData()
        }
    }

    /**
     * Reuses the state from the last openMiniApp and passes isRetry, which skips the
     * already-running check. On the launcher path with no stored params, nothing happens.
     */
    fun retryOpen(activity: Activity) {
        if (GZLMiniAppGrayRule.isUseNewLauncher) {
            val params = launchParams
            if (params != null) {
                openMiniAppWithLauncher(params, activity, true)
            }
        } else {
            openMiniAppLegacy(activity, true)
        }
    }

    /**
     * Ties log records to the trace id. It refuses a fresh open while the same app, extra id and
     * unique code are running. It then marks preparing, clears the shown flag and launches. The
     * initializer preloads a WebView on the thread pool before configuring and tracking the app.
     * When launch returns false, the loading activity is scheduled.
     */
    private fun openMiniAppWithLauncher(params: MiniAppLaunchParams, activity: Activity, isRetry: Boolean) {
        val traceId = params.traceId
        val logManager = GZLLogUtils.forTraceId(traceId)
        logManager.setMiniAppId(miniAppId)

        if (!isRetry) {
            val uniqueCode = bundle?.getString("uniqueCode")
            if (GZLMiniAppManager.getInstance().isRunning(miniAppId, extraId, uniqueCode)) {
                errorMessage("---miniApp is already running---,return ")
                logManager.record(
                    GZLLogErrorCode.OPENLOADING_ALREADY_RUNNING, 
                    "MiniApp is already running",
                    mapOf("miniappId" to miniAppId)
                )
                return
            }
        }

        val uniqueCode = bundle?.getString("uniqueCode")
        GZLMiniAppManager.getInstance().startPreparing(miniAppId, extraId, uniqueCode)
        loadingShown.set(false)

        val launcher = MiniAppLauncher()
        val launched = launcher.launch(
            activity,
            params,
            miniAppInitializer = { app ->
                ThreadPoolManager.execute { WebViewPool.getInstance().preloadWebView() }
                configureMiniApp(activity, app)
                GZLMiniAppTrackUtils.beginTrack(app)
            },
            callback = { result -> if (result?.isSuccess != true) showCheckError(result) }
        )

        if (!launched) {
            scheduleLoadingActivity(
                activity,
                miniAppId.orEmpty(),
                aiPtChannel.orEmpty(),
                bundle?.getString("miniPagePath").orEmpty(),
                traceId.orEmpty()
            )
        }
    }

    /**
     * Resolves the id from the code config when miniAppId is empty and looks for a cached app. A
     * cached app whose validateLaunchParams returns a non-zero code is reported, evicted and
     * force-exited, and a new app is created instead.
     */
    private fun openMiniAppLegacy(activity: Activity, isRetry: Boolean) {
        val uniqueCode = bundle?.getString("uniqueCode")

        if (!isRetry) {
            if (GZLMiniAppManager.getInstance().isRunning(miniAppId, extraId, uniqueCode)) {
                errorMessage("---miniApp is already running---,return ")
                return
            }
        }

        GZLMiniAppManager.getInstance().startPreparing(miniAppId, extraId, uniqueCode)
        loadingShown.set(false)

        var hitCache = false
        val codeConfigInfo = uniqueCode?.let { GZLCodeConfig.getAndRefresh(it) }
        val actualMiniAppId = if (miniAppId.isNullOrEmpty()) codeConfigInfo?.miniprogramId else miniAppId

        val cachedMiniApp = MiniAppCacheUtil.cacheManager.findByIds(actualMiniAppId, extraId)
        var app = cachedMiniApp?.miniApp

        if (app != null && cachedMiniApp != null) {
            val code = cachedMiniApp.validateLaunchParams(bundle)
            if (code != 0) {
                GZLMiniAppTrackUtils.reportLaunchFailed(app, code)
                MiniAppCacheUtil.cacheManager.removeFromCache(cachedMiniApp)
                MiniAppStackUtil.getOrCreate(miniAppId, extraId).forceExit("invalidCachedMiniApp")
                app = null
            }
        }

        if (app == null) {
            // True when an id is present, the channel is empty and a uniqueCode is present; in
            // that case the code config is preferred. Example: id "a", channel "", code "x" uses
            // the config if one exists, otherwise the last branch with "a". Id "a" with channel
            // "c" takes the first branch.
            val useMiniAppId = !TextUtils.isEmpty(miniAppId) &&
                    TextUtils.isEmpty(aiPtChannel) &&
                    !TextUtils.isEmpty(bundle?.getString("uniqueCode"))

            if (!TextUtils.isEmpty(miniAppId) && !useMiniAppId) {
                // devType is non-null here because parseLaunchParams assigns it from getInt, and
                // openMiniApp runs that before this path.
                app = GZLMiniAppManager.getInstance().createMiniApp(miniAppId, aiPtChannel, ignoreAiPtChannelCache, devType!!, productId)
            } else if (codeConfigInfo != null) {
                app = GZLMiniAppManager.getInstance().createMiniApp(
                    codeConfigInfo.miniprogramId,
                    codeConfigInfo.channelId,
                    ignoreAiPtChannelCache,
                    devType!!,
                    productId
                )
            } else {
                app = GZLMiniAppManager.getInstance().createMiniApp(miniAppId, aiPtChannel, ignoreAiPtChannelCache, devType!!, productId)
            }
        } else {
            hitCache = true
        }

        if (app == null) {
            errorMessage("GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }

        GZLMiniAppTrackUtils.beginTrack(app)
        configureMiniApp(activity, app)

        // The builder carries the entrance code, launch time, pre-token, app info and requested
        // version into the entrance check.
        val checkBuilder = BaseEntranceCheck.CheckBuilder.forApp(app).apply {
            setEntranceCode(productId)
            setLaunchTime(timestamp)
            setSubChannel(miniappPreToken)
            setAppInfo(miniAppInfo)
            setMiniappVersion(miniprogramVersion)
        }

        // If no current check is installed, this is null and no loading screen is scheduled.
        // Failures reach showCheckError through the callback.
        val checkAction = GZLEntranceCheckInstant.currentCheck?.checkStep(checkBuilder) { result ->
            showCheckError(result)
        }

        // Loading is scheduled only for an app that was newly created and whose check is still
        // waiting; a cache hit never schedules it.
        if (!hitCache && checkAction == CheckAction.WAITING) {
            scheduleLoadingActivity(
                activity,
                miniAppId.orEmpty(),
                aiPtChannel.orEmpty(),
                bundle?.getString("miniPagePath").orEmpty(),
                traceId.orEmpty()
            )
        }
    }

    override fun debug(message: String) = tag.debug(message)
    override fun info(message: String) = tag.info(message)
    override fun warn(message: String) = tag.warn(message)
    override fun errorMessage(message: String) = tag.errorMessage(message)
    override fun errorWithException(ex: Exception, message: String) = tag.errorWithException(ex, message)
    override fun verbose(message: String) = tag.verbose(message)
    override fun isLoggable(level: LogType): Boolean = tag.isLoggable(level)

    /**
     * With no timer pending, this cancels any delayed show and answers at once with the current
     * flag. Otherwise the callback waits for the timer. A null callback is accepted: it does
     * nothing now and is skipped when the queue is answered.
     */
    fun addLoadingCallback(callback: ((Boolean) -> Unit)?) {
        if (loadingTimeoutRunnable == null) {
            removeDelayedShow()
            callback?.invoke(loadingShown.get())
        } else {
            pendingCallbacks.add(callback)
        }
    }
}
