/*
 * Starts a mini app in one of two ways: by reviving an instance cached in memory, or by building a
 * new MiniApp and running a launch task graph for it. launch checks the cache first. On a hit, it
 * posts the cached launch and the success callback to the main looper and returns true. On a miss,
 * it creates the app, sets up and runs MiniAppLaunchTaskGraph, and reports through the callback.
 * On success the app's experience data is collected and the first page is opened on the main
 * thread. The lateinit fields miniApp and launchTaskGraph are set only on the non-cache path, and
 * the task callbacks and UI methods read them afterwards.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLExperienceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager

class MiniAppLauncher : Loggable by Tag("MiniAppLauncher(#{id})") {
    /**
     * Created on first use and bound to the main looper, so every post from this class runs on the
     * UI thread in the order it was posted.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Assigned in launch only when the cache misses; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var miniApp: MiniApp
    private lateinit var launchTaskGraph: MiniAppLaunchTaskGraph

    /**
     * A true return means the cache path was taken. A false return means the result will arrive
     * later through callback once the task graph finishes, fails or aborts.
     */
    fun launch(
        fromActivity: Activity,
        launchParams: MiniAppLaunchParams,
        miniAppInitializer: (MiniApp) -> Unit,
        callback: IGZLResultCallback<GZLCheckResult<Any>>,
    ): Boolean {
        // Try to launch MiniApp from cache directly
        val launchedFromCache = tryLaunchFromMemoryCache(fromActivity, launchParams)
        // tryLaunchFromMemoryCache has already posted launchFromCache, so this success post runs
        // after it on the main queue.
        if (launchedFromCache) {
            // Callback success result directly
            mainHandler.post { callback.onResult(GZLCheckResult(true)) }
            return true
        }

        if (isLoggable(LogType.I)) {
            info(">>> Start launching MiniApp: launchParams=$launchParams")
        }

        miniApp = createMiniApp(miniAppInitializer, launchParams.traceId)
        launchTaskGraph = MiniAppLaunchTaskGraph(miniApp, launchParams)
        // setup must run before execute so the graph has its tasks when execution starts.
        launchTaskGraph.setup()
        launchTaskGraph.execute(
            object : TaskContainer.ExecutionCallback {
                public override fun onSucceeded(tasks: List<Task<*>>) {
                    if (isLoggable(LogType.I)) {
                        info("Launch tasks complete, continue ...")
                    }

                    // This may destroy the app and skip opening the UI, yet success is still
                    // reported below.
                    checkExperienceAndCollect()

                    // Throws IllegalStateException if the app has no API channel by the time every
                    // task has succeeded.
                    val channel = requireNotNull(miniApp.apiChannel)
                    channel.detach()

                    mainHandler.post { callback.onResult(GZLCheckResult(true)) }
                }

                public override fun onFailed(
                    tasks: List<Task<*>>,
                    failedTasks: List<Task<*>>,
                ) {
                    // Prefers a MiniAppErrorDescriptor from any failed task. For example, if the
                    // errors are [IOException, descriptor], the descriptor is chosen. Otherwise it
                    // takes the first non-null error.
                    val error =
                        failedTasks.mapNotNull { it.getError() }.find { it is MiniAppErrorDescriptor }
                            ?: failedTasks.mapNotNull { it.getError() }.firstOrNull()
                    val failedDescriptor = error as? MiniAppErrorDescriptor
                    // The code is null unless the chosen error is a descriptor. The message falls
                    // back from the descriptor's message to the exception's message, and then to
                    // "Tasks failed" when no failed task reported an error.
                    val code = failedDescriptor?.description?.code?.toString()
                    val message = failedDescriptor?.description?.message ?: error?.message ?: "Tasks failed"
                    if (isLoggable(LogType.E)) {
                        errorMessage("Launch tasks failed: errorCode=$code, errorMessage=$message")
                    }
                    // Unlike the success path, this callback is invoked directly on the thread
                    // that reports the failure, not posted to the main handler.
                    callback.onResult(GZLCheckResult(false, code, message))
                }

                public override fun onAborted() {
                    if (isLoggable(LogType.E)) {
                        errorMessage("Launch tasks aborted")
                    }
                    // Abort reports a single string with no separate code, and like failure it is
                    // not posted to the main thread.
                    callback.onResult(GZLCheckResult(false, "Tasks aborted"))
                }
            },
        )
        return false
    }

    /**
     * Starts the experience check for the new app. If the entrance check has already finished, the
     * app is destroyed and the flag is reset instead of opening any UI.
     */
    private fun checkExperienceAndCollect() {
        val experienceCheck = GZLExperienceCheck.newInstance()
        experienceCheck.startExperience(miniApp)

        // With no current entrance check, the code goes straight on to collecting data and opening
        // the UI.
        if (GZLEntranceCheckInstant.currentCheck != null) {
            // The check is finished
            if (GZLEntranceCheckInstant.currentCheck!!.isFinished) {
                GZLMiniAppManager.getInstance().destroyMiniApp(miniApp.miniAppId, miniApp.entryPath)

                // Reset flag in entrance check
                GZLEntranceCheckInstant.currentCheck!!.isFinished = false
                return // The check is finished, no more actions can be executed
            }
        }

        // Collect experience data
        val miniAppPkgDir = GZLMiniAppPackage.getMiniAppDir(miniApp.miniAppInfo)
        // The entity is keyed by app id, version code and scene, so relaunching the same
        // combination reuses it.
        val entity = GZLExperienceManager.getOrCreate(miniApp.miniAppId, miniApp.versionCode, miniApp.scene)
        entity.collectImages(miniAppPkgDir)

        // Start launch UI
        mainHandler.post { launchUiFromPath() }
    }

    private fun launchUiFromPath() {
        // A missing or empty "path" only logs an error; no page is opened, although the launch was
        // still reported as successful.
        val pagePath = miniApp.launchBundle.getString("path")
        if (!pagePath.isNullOrEmpty()) {
            launchMiniAppUI(miniApp.miniAppId, miniApp.entryPath, pagePath)
        } else {
            if (isLoggable(LogType.E)) {
                errorMessage("Failed to launch ui: page path is empty")
            }
        }
    }

    @MainThread
    private fun launchMiniAppUI(
        miniAppId: String,
        extraId: String,
        pagePath: String,
    ) {
        if (isLoggable(LogType.I)) {
            info("Launching MiniApp UI ...")
        }

        // Memory caching is turned off during a launch; launchFromCache does the same.
        MiniAppCacheUtil.cacheEnabled = false

        // Pads get false and every other device gets true.
        val isPhone = !GZLPadUtil.isPad()
        miniApp.setContextFlag(isPhone)

        // Records whether a loading page was shown before this launch; it feeds the animation
        // choice below.
        val hasPreLoadingShowed = miniApp.launchBundle.getBoolean("has_pre_loading_showed", false)

        // Navigation waits until the preloaded loading helper calls back with whether it showed a
        // loading page.
        GZLLoadingUtil.preloaded.addLoadingCallback { hasLoadingShowed: Boolean ->
            // Use the open animation only when no loading page has been shown
            val pageOpenType =
                if (!hasLoadingShowed &&
                    !hasPreLoadingShowed &&
                    !GZLLoadingUtil.preloaded.loadingShown.get()
                ) {
                    AnimType.openMiniApp
                } else {
                    AnimType.reLaunch
                }
            // Tab pages go through switchTab. Any other page is pushed with navigateTo in "full"
            // mode.
            if (NavigatorDelegate.isTabPage(pagePath, miniApp)) {
                NavigatorDelegate.switchTab(
                    miniAppId,
                    extraId,
                    pagePath,
                    null,
                    true,
                    pageOpenType,
                )
            } else {
                NavigatorDelegate.navigateTo(
                    miniAppId,
                    extraId,
                    pagePath,
                    "full",
                    null,
                    true,
                    pageOpenType,
                )
            }
        }
    }

    /**
     * Returns true only after a valid cached app has been found and launchFromCache has been
     * posted. Every other outcome returns false, so launch falls back to the task graph.
     */
    private fun tryLaunchFromMemoryCache(
        fromActivity: Activity,
        launchParams: MiniAppLaunchParams,
    ): Boolean {
        var miniAppId: String? = launchParams.miniAppId
        val extraId = launchParams.extraId
        // Launch by quick code
        if (miniAppId.isNullOrEmpty()) {
            // When no id is given, it is resolved from the entry code. If the entry code is null
            // or unknown, the id stays empty and the cache is skipped.
            val codeConfigInfo: CodeConfigInfo? = launchParams.entryCode?.let { GZLCodeConfig.getAndRefresh(it) }
            if (codeConfigInfo != null) {
                miniAppId = codeConfigInfo.miniprogramId
            }
        }
        if (miniAppId.isNullOrEmpty()) {
            if (isLoggable(LogType.I)) {
                info("Skip launching from memory cache: MiniApp id is not specified")
            }
            return false
        }

        // Find cached MiniApp
        val cacheManager = MiniAppCacheUtil.cacheManager
        // The lookup needs both the app id and the extraId, so the same app cached under a
        // different extraId is not reused.
        val cachedApp = cacheManager.findByIds(miniAppId, extraId)
        val miniApp = cachedApp?.miniApp
        if (cachedApp == null || miniApp == null) {
            if (isLoggable(LogType.I)) {
                info("Skip launching from memory cache: no memory cached MiniApp")
            }
            return false
        }

        // Check launch params
        val invalidReason = cachedApp.validateLaunchParams(launchParams.originalParams)
        // validateLaunchParams returns 0 when the cached app can serve these params. Any non-zero
        // reason is reported, the entry is evicted, and that app's page stack is force-exited
        // before the full launch proceeds.
        if (invalidReason != 0) {
            // Report fast launch fail event for tracing
            GZLMiniAppTrackUtils.reportLaunchFailed(miniApp, invalidReason)

            // Destroy memory cache
            cacheManager.removeFromCache(cachedApp)
            MiniAppStackUtil.getOrCreate(miniAppId, launchParams.extraId).forceExit("invalidCachedMiniApp")
            if (isLoggable(LogType.I)) {
                info("Skip launching from memory cache: launch params is not valid")
            }
            return false
        }
        if (isLoggable(LogType.I)) {
            info(">>> Start launching from memory cache: miniAppId=$miniAppId, extraId=$extraId")
        }
        // Posted so that attaching the Activity context happens on the main thread.
        mainHandler.post {
            // 走快启流程
            launchFromCache(fromActivity, launchParams, cachedApp)
        }
        return true
    }

    /**
     * Always returns true. An app that is already attached is left as it is, with only a warning.
     */
    private fun launchFromCache(
        fromActivity: Activity,
        launchParams: MiniAppLaunchParams,
        cachedApp: CachedMiniApp,
    ): Boolean {
        MiniAppCacheUtil.cacheEnabled = false
        // The isAttached guard keeps a cached app from being registered and attached to a second
        // Activity.
        if (!cachedApp.isAttached) {
            if (isLoggable(LogType.I)) {
                info(">>> Launch miniapp Activity from cache")
            }

            // 准备来自缓存的MiniApp
            val miniApp = cachedApp.miniApp

            StartStepTrack.onTouchOpen(miniApp)

            MiniAppLifeCycleListenerManager.getInstance().notifyStart(miniApp.miniAppId, launchParams.originalParams)

            // The order is: register the app with the manager, finish its preparing state, record
            // the launch params, attach the Activity, and finally tell the cache manager that it
            // left the cache.
            GZLMiniAppManager.getInstance().addMiniApp(miniApp.miniAppId, launchParams.extraId, miniApp)
            GZLMiniAppManager.getInstance().finishPreparing(
                launchParams.miniAppId,
                launchParams.extraId,
                launchParams.entryCode,
            )
            cachedApp.recordLaunchParams()

            cachedApp.attachContext(fromActivity)

            MiniAppCacheUtil.cacheManager.attachFromCache(cachedApp)
        } else {
            if (isLoggable(LogType.W)) {
                warn("Can't openMiniAppActivity: ${cachedApp.miniApp.miniAppId} is already attached")
            }
        }

        return true
    }

    /**
     * Builds the app with a fresh page manager and the trace id. The caller's initializer runs
     * before the app is returned, so it can configure the app before the task graph uses it.
     */
    private fun createMiniApp(
        miniAppInitializer: (MiniApp) -> Unit,
        traceId: String?,
    ): MiniApp {
        // 初始化 navigator manager
        val manager = GZLWebViewPageManager()
        val miniApp = MiniApp(null, manager, traceId)

        miniAppInitializer(miniApp)
        return miniApp
    }
}
