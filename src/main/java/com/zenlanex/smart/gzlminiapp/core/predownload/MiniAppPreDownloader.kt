/*
 * Queues mini app pre-download requests from any thread and works through them on one background
 * handler thread, fetching each app's info, translations, package, config and resources ahead of
 * launch. addRequests must pass a feature gate and a lock file check, then adds the requests to an
 * ordered pending set and calls scheduleStart. The first scheduleStart delays the first pass by 20
 * s, or none in debuggable builds, and later calls just post a new pass. Each pass runs only while
 * the network monitor reports idle and keeps at most four downloads running. Every finished
 * download posts back to the handler, is recorded as completed and triggers the next pass, and a
 * network quality change to moderate or better also calls scheduleStart.
 */
package com.zenlanex.smart.gzlminiapp.core.predownload

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.android.network.manager.ThingNetworkMonitor
import com.calverex.smart.android.network.manager.ThingNetworkStateObserver
import com.calverex.smart.android.network.manager.FenriRaNetworkQuality
import java.io.File

/**
 * 小程序预下载器
 */
class MiniAppPreDownloader : Loggable by Tag("MiniAppPreDownloader") {

    companion object {}

    /**
     * Requests compare by value, so the pending, running and completed sets treat two requests
     * with equal fields as one, and one instance does not download the same request twice.
     */
    sealed interface PreDownloadRequest {
        /**
         * Pre-downloads by mini app id; deviceId and groupId only pick the launch context and the
         * product id lookup in buildLaunchParams.
         */
        class PreDownloadMiniAppId(
            val miniAppId: String,
            val deviceId: String?,
            val groupId: Long?,
        ) : PreDownloadRequest {
            /**
             * Equal only to another PreDownloadMiniAppId with the same id, device id and group id;
             * a PreDownloadEntryCode holding the same values is never equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PreDownloadMiniAppId) return false
                if (miniAppId != other.miniAppId) return false
                if (deviceId != other.deviceId) return false
                if (groupId != other.groupId) return false
                return true
            }

            /**
             * Combines the three fields with the 31 multiplier, counting nulls as 0, which keeps
             * it consistent with equals.
             */
            override fun hashCode(): Int {
                var result = miniAppId.hashCode()
                result = 31 * result + (deviceId?.hashCode() ?: 0)
                result = 31 * result + (groupId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "PreDownloadMiniAppId(miniAppId=$miniAppId, deviceId=$deviceId, groupId=$groupId)"
            }
        }

        /**
         * Same shape as PreDownloadMiniAppId, but it identifies the app by entry code and is
         * passed to buildLaunchParams with no mini app id.
         */
        class PreDownloadEntryCode(
            val entryCode: String,
            val deviceId: String?,
            val groupId: Long?,
        ) : PreDownloadRequest {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PreDownloadEntryCode) return false
                if (entryCode != other.entryCode) return false
                if (deviceId != other.deviceId) return false
                if (groupId != other.groupId) return false
                return true
            }

            override fun hashCode(): Int {
                var result = entryCode.hashCode()
                result = 31 * result + (deviceId?.hashCode() ?: 0)
                result = 31 * result + (groupId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "PreDownloadEntryCode(entryCode=$entryCode, deviceId=$deviceId, groupId=$groupId)"
            }
        }

        /**
         * Carries a whole open URL; the app id, entry code and device or group are read from its
         * nested "url" query parameter only when startDownload runs, while equality uses the raw
         * string.
         */
        class PreDownloadRoute(
            val url: String,
        ) : PreDownloadRequest {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PreDownloadRoute) return false
                if (url != other.url) return false
                return true
            }

            override fun hashCode(): Int {
                return url.hashCode()
            }

            override fun toString(): String {
                return "PreDownloadRoute(url=$url)"
            }
        }
    }

    /**
     * Holds a marker file under the sandbox root. Once the file exists, a later instance whose
     * canStart finds it refuses to start unless the build is debuggable.
     */
    private class Protector : Loggable by Tag("PreDownloadProtector") {
        companion object {
        }

        private val lockFile by lazy {
            createLockFile()
        }

        private fun createLockFile() : File {
            val rootDir = GZLSandboxMiniApp.getInstance().getRootDir()
            return File(rootDir, "pre_download.lock")
        }

        fun isLockFileAbsent() : Boolean {
            return !lockFile.exists()
        }

        /**
         * Returns true when the file exists after the attempt, including when it was already
         * there; any exception while checking or creating it is logged and yields false.
         */
        fun ensureLockFile() : Boolean {
            try {
                if (!lockFile.exists()) {
                    lockFile.createNewFile()
                }
            } catch (e : Exception) {
                if (isLoggable(LogType.W)) {
                    warn("Failed to create lock file: ${lockFile.absolutePath}")
                }
                return false
            }
            return lockFile.exists()
        }
    }

    /**
     * True from the first scheduleStart until its delayed pass has run. Meanwhile, further
     * scheduleStart calls do nothing, because that pass picks up everything queued.
     */
    private var startPending = false

    /**
     * Insertion-ordered, so requests start first in, first out. It is reached from any thread, so
     * additions and removals lock on the set itself.
     */
    private var pendingRequests = linkedSetOf<PreDownloadRequest>()

    /**
     * Requests already finished, with either outcome. It is only touched on the handler thread and
     * entries are never removed, so a completed request that is added again is skipped.
     */
    private var completedRequests = mutableSetOf<PreDownloadRequest>()

    /**
     * Requests whose downloads are in flight. Its size caps new starts at four, and like
     * completedRequests it is only used on the handler thread.
     */
    private var runningRequests = mutableSetOf<PreDownloadRequest>()

    /**
     * Stays 0 until the first scheduleStart and is never reset, so the delayed first pass is armed
     * once per instance; only the zero check reads it.
     */
    private var scheduledStartTime: Long = 0

    /**
     * Debuggable builds start with no delay and ignore the lock file.
     */
    private val isDebug by lazy {
        GZLWrapper.instance.isDebuggable()
    }

    private val protector by lazy {
        Protector()
    }

    // Evaluated once: later calls keep the first answer even after the lock file exists
    private val canStart by lazy {
        isDebug || protector.isLockFileAbsent()
    }

    /**
     * Handles three cases. The first call arms the delayed first pass, and calls made while that
     * pass is pending return. Later calls drop any queued pass and post a fresh one, so a burst of
     * calls collapses into one pass.
     */
    @AnyThread
    private fun scheduleStart() {
        synchronized(this) {
            if (scheduledStartTime == 0L) {
                // Example: a release build calling at elapsed time 100000 ms stores 120000 and
                // runs the first pass 20000 ms later.
                val delay = if (isDebug) 0L else 20000L
                scheduledStartTime = SystemClock.elapsedRealtime() + delay
                startPending = true
                if (isLoggable(LogType.D)) {
                    debug("Pre-download will start $delay ms later")
                }
                // Clears anything already queued on the handler, so the delayed first pass is the
                // only pending work.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    if (isLoggable(LogType.D)) {
                        debug("Pre-download first start")
                    }
                    scheduleRequests()
                    // Cleared on the handler thread after the pass, outside the lock; until then,
                    // later calls take the startPending branch.
                    startPending = false
                }, delay)
            } else if (startPending) {
                return
            } else {
                handler.removeCallbacks(scheduleRunnable)
                handler.post(scheduleRunnable)
            }
        }
    }

    /**
     * Started on first access of handler. This one looper thread serializes all scheduling and
     * completion bookkeeping, which the GuardedBy("handler") methods rely on.
     */
    private val thread by lazy {
        HandlerThread("MiniAppPreDownloader").apply {
            start()
        }
    }

    private val handler by lazy { Handler(thread.looper) }

    /**
     * One shared instance, so removeCallbacks in scheduleStart can cancel a pass posted earlier.
     */
    private val scheduleRunnable = Runnable { scheduleRequests() }

    /**
     * Picks the launch context in priority order: an online device, then an active group, then a
     * non-empty entry code, else none. Example: deviceId "d1" offline and groupId 5 active gives
     * GroupExtra(5). The product id is still looked up with both "d1" and 5, because the lookup
     * only needs one of them to be non-null.
     */
    private fun buildLaunchParams(miniAppId: String?, entryCode: String?, deviceId: String? = null, groupId: Long? = null) : MiniAppLaunchParams {
        val extraInfo = if (deviceId != null && GZLWrapper.instance.isDeviceOnline(deviceId)) {
            MiniAppExtraInfo.DeviceExtra(deviceId)
        } else if (groupId != null && GZLWrapper.instance.isGroupActive(groupId)){
            MiniAppExtraInfo.GroupExtra(groupId)
        } else if (entryCode.isNullOrEmpty()) {
            null
        } else {
            MiniAppExtraInfo.EntryCodeExtra(entryCode)
        }
        return MiniAppLaunchParams(
            originalParams = Bundle(),
            miniAppId = miniAppId,
            extraInfo = extraInfo,
            entryCode = entryCode,
            productId = if(deviceId != null || groupId != null) { GZLWrapper.instance.getPanelProductId(deviceId, groupId) } else { null },
        )
    }

    /**
     * Runs only on the handler thread. The request is marked completed and removed from running so
     * it is not started again, and the follow-up pass fills the freed slot. The success flag is
     * only logged.
     */
    @GuardedBy("handler")
    private fun onDownloadEnd(request: PreDownloadRequest, success: Boolean) {
        if (isLoggable(LogType.D)) {
            debug("--- Download end: request=$request, success=$success")
        }
        completedRequests.add(request)
        runningRequests.remove(request)
        scheduleRequests()
    }

    /**
     * Callable from any thread; posting moves the set updates onto the handler thread, where the
     * sets are otherwise used.
     */
    @AnyThread
    private fun postDownloadEnd(request: PreDownloadRequest, success: Boolean) {
        handler.post {
            onDownloadEnd(request, success)
        }
    }

    /**
     * Builds the pre-download task graph around the given launch params. The info task's output is
     * bound into the i18n, package, config and resource tasks, the package output into config, and
     * the config output into resources.
     */
    private fun createTaskContainer(launchParams : MiniAppLaunchParams) : TaskContainer  {
        val container = TaskContainer(LooperTaskScheduler())
        container.setupAsync {
            val jsFrameworkInfo = GZLFrameworkManager.getCurrentInfo()
            val jsFrameworkVersion = jsFrameworkInfo?.jssdkVersion
            val deviceId = (launchParams.extraInfo as? MiniAppExtraInfo.DeviceExtra)?.deviceId
            val groupId = (launchParams.extraInfo as? MiniAppExtraInfo.GroupExtra)?.groupId
            val language = GZLWrapper.instance.getEnvHost(GZLMiniAppUtil.getAppContext()).orEmpty()
            // 查询小程序信息
            val miniAppInfoTask = container.createTask {
                MiniAppInfoTask(container)
            }.also { task ->
                task.launchParams.setValue(launchParams)
                task.miniAppId.setValue(launchParams.miniAppId)
                task.entryCode.setValue(launchParams.entryCode)
                task.jsFrameworkVersion.setValue(jsFrameworkVersion)
            }
            // 拉取国际化文件
            val miniAppI18nTask = container.createTask {
                MiniAppI18nTask(container)
            }.also { task ->
                task.launchParams.setValue(launchParams)
                task.isPreview.setValue(false)
                task.language.setValue(language)
                task.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
            }
            // 拉取小程序网络包
            val miniAppPackageTask = container.createTask {
                MiniAppPackageTask(container)
            }.also { task ->
                task.launchParams.setValue(launchParams)
                task.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
            }
            // 配置解析
            val miniAppConfigTask = container.createTask {
                MiniAppConfigTask(container)
            }.also { task ->
                task.applyTheme.setValue(false)
                task.launchParams.setValue(launchParams)
                // Pre-download builds no runtime instance, so the spec and mini app inputs are
                // left unset (the task reads them as null).
                task.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
                task.miniAppPackage.bindOutput(miniAppPackageTask.miniAppPackage)
            }
            // 拉取小程序业务资源
            container.createTask {
                FunctionAppResourcesTask(container)
            }.also { task ->
                task.launchParams.setValue(launchParams)
                task.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
                task.miniAppConfig.bindOutput(miniAppConfigTask.miniAppConfig)
                task.pagePath.setValue(launchParams.pagePath ?: "")
                jsFrameworkInfo?.let { task.jsFrameworkVersion.setValue(it) }
                task.language.setValue(language)
            }
        }
        return container
    }

    /**
     * Turns a request into launch params and runs its task container, whose three callbacks all
     * report back through postDownloadEnd. When no params can be built, the request is still ended
     * as a success, so it lands in completedRequests and is not retried.
     */
    @GuardedBy("handler")
    private fun startDownload(request: PreDownloadRequest) {
        if (isLoggable(LogType.D)) {
            debug("--- Download start: request=$request")
        }
        val launchParams : MiniAppLaunchParams? = when (request) {
            is PreDownloadRequest.PreDownloadMiniAppId -> {
                if (isLoggable(LogType.D)) {
                    debug("Starting pre-download for MiniAppId: ${request.miniAppId}")
                }
                buildLaunchParams(request.miniAppId, null, request.deviceId, request.groupId)
            }
            is PreDownloadRequest.PreDownloadEntryCode -> {
                if (isLoggable(LogType.D)) {
                    debug("Starting pre-download for EntryCode: ${request.entryCode}")
                }
                buildLaunchParams(null, request.entryCode, request.deviceId, request.groupId)
            }
            is PreDownloadRequest.PreDownloadRoute -> {
                if (isLoggable(LogType.D)) {
                    debug("Starting pre-download for URL: ${request.url}")
                }
                // Only the nested "url" query parameter is parsed into urlParams. An absent or
                // empty one leaves the bundle empty, which leads to the invalid-URL branch below.
                val openUri = Uri.parse(request.url)
                val urlParams = Bundle()
                val queryUrl = openUri.getQueryParameter("url")
                if (!queryUrl.isNullOrEmpty()) {
                    GZLMiniAppUtil.parseUrlToBundle(queryUrl, urlParams)
                }
                val miniAppId: String? = urlParams.getString("miniAppId")
                val entryCode: String? = urlParams.getString("uniqueCode")
                if (miniAppId.isNullOrEmpty() && entryCode.isNullOrEmpty()) {
                    if (isLoggable(LogType.W)) {
                        warn("Invalid URL, missing miniAppId or entryCode: ${request.url}")
                    }
                    null
                } else if (!GZLPanelUtils.isDevTypeInBundle(urlParams)) {
                    buildLaunchParams(miniAppId, entryCode, null, null)
                } else {
                    val deviceId = urlParams.getString("deviceId")
                    if (GZLWrapper.instance.isDeviceOnline(deviceId)) {
                        buildLaunchParams(miniAppId, entryCode, deviceId = deviceId, groupId = null)
                    } else {
                        val groupId = urlParams.getString("groupId")
                        // The group id may be stored as a string or a long. A string that does not
                        // parse falls back to getLong, which gives 0 when the key is absent or not
                        // a long. Example: "42" gives 42.
                        val groupIdLong = groupId?.toLongOrNull() ?: urlParams.getLong("groupId", 0)
                        if (GZLWrapper.instance.isGroupActive(groupIdLong)) {
                            buildLaunchParams(miniAppId, entryCode, groupId = groupIdLong, deviceId = null)
                        } else {
                            if (isLoggable(LogType.W)) {
                                warn("Device or group not found: ${request.url}")
                            }
                            null
                        }
                    }
                }
            }
        }
        launchParams?.let { params ->
            val taskContainer = createTaskContainer(params)
            // 执行 TaskContainer
            taskContainer.execute2(object : TaskContainer.ExecutionCallback {
                override fun onSucceeded(tasks: List<Task<*>>) {
                    postDownloadEnd(request, true)
                }
                override fun onFailed(
                    tasks: List<Task<*>>,
                    failedTasks: List<Task<*>>
                ) {
                    postDownloadEnd(request, false)
                }
                override fun onAborted() {
                    postDownloadEnd(request, false)
                }
            })
        } ?: run {
            postDownloadEnd(request, true)
        }
    }

    /**
     * Removes and returns the oldest pending request under the set lock, or null when the set is
     * empty, so additions from other threads cannot interleave with the take.
     */
    private fun pollPendingRequest() : PreDownloadRequest? {
        synchronized(pendingRequests) {
            val it = pendingRequests.iterator()
            if (it.hasNext()) {
                val request = it.next()
                it.remove()
                return request
            }
            return null
        }
    }

    /**
     * Runs on the handler thread. It stops early when the network is not idle, and pending
     * requests then wait for a later pass from a network quality change, a new addRequests or a
     * finished download.
     */
    @GuardedBy("handler")
    private fun scheduleRequests() {
        if (!ThingNetworkMonitor.isNetworkIdle()) {
            if (isLoggable(LogType.D)) {
                debug("Network is busy or not available, skip pre-downloading")
            }
            return
        }
        // Example: with 3 running, only one new download may start; with 4, the pass returns at
        // once.
        val maxConcurrency = 4 - runningRequests.size
        if (maxConcurrency <= 0) {
            if (isLoggable(LogType.D)) {
                debug("No more pending request, stop")
            }
            return
        }
        if (isLoggable(LogType.D)) {
            debug(">>> Scheduling requests, pending=${pendingRequests.size}, running=${runningRequests.size}")
        }
        var maxCount = maxConcurrency
        var request = pollPendingRequest()
        // Requests polled here are already out of the pending set, so one that is already
        // completed or running is simply dropped.
        while (request != null && maxCount > 0) {
            if (!completedRequests.contains(request) && !runningRequests.contains(request)) {
                startDownload(request)
                runningRequests.add(request)
                maxCount -= 1
                // Continuing without polling re-tests the same request, which is now in
                // runningRequests and so falls through to the next poll. When the limit is
                // reached, the loop ends without taking another request from the queue.
                continue
            }
            request = pollPendingRequest()
        }
        if (isLoggable(LogType.D)) {
            debug(">>> Scheduled requests, pending=${pendingRequests.size}, running=${runningRequests.size}")
        }
    }

    /**
     * Entry point from any thread. Requests are dropped without queueing when the gray rule
     * disables pre-download, when canStart is false, or when the lock file cannot be ensured;
     * duplicates of pending requests collapse in the set.
     */
    fun addRequests(requests: List<PreDownloadRequest>) {
        if (!GZLMiniAppGrayRule.isPreDownloadGray) {
            if (isLoggable(LogType.I)) {
                info("Pre-download is disabled, skip")
            }
            return
        }
        // The first call in an instance both reads canStart and creates the lock file. Later calls
        // in the same instance therefore still pass, while a later instance finds the file and
        // stops here.
        if (!canStart) {
            if (isLoggable(LogType.I)) {
                info("Protect don't allow to start pre-download: already started before")
            }
            return
        }
        if (!protector.ensureLockFile()) {
            if (isLoggable(LogType.W)) {
                warn("Protect don't allow to start pre-download: notify start failed")
            }
            return
        }
        if (isLoggable(LogType.D)) {
            debug("+++ Add requests: ${requests.joinToString()}")
        }
        synchronized(pendingRequests) {
            pendingRequests.addAll(requests)
        }
        scheduleStart()
    }

    /**
     * Only qualities EXCELLENT, GOOD and MODERATE call scheduleStart. Before any request arrives,
     * that call arms the delayed first pass; afterwards it posts a new pass.
     */
    init {
        ThingNetworkMonitor.addObserver(object : ThingNetworkStateObserver {
            override fun onNetworkQualityChanged(
                oldQuality: FenriRaNetworkQuality,
                newQuality: FenriRaNetworkQuality
            ) {
                when (newQuality) {
                    FenriRaNetworkQuality.EXCELLENT,
                    FenriRaNetworkQuality.GOOD,
                    FenriRaNetworkQuality.MODERATE -> {
                        if (isLoggable(LogType.D)) {
                            debug("Network quality changed: $newQuality")
                        }
                        scheduleStart()
                    }
                    else -> {}
                }
            }
        })
    }
}
