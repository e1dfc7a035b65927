/*
 * Collects one app health report per session and uploads it. A session begins through start or an
 * app_health_start broadcast: the four monitor callbacks are registered and a fresh AppHealthInfo
 * is created, and each callback then appends its converted record. uploadReport, or an
 * app_health_end broadcast, fills in the base metadata and refreshes the app startup data. It then
 * filters page startups, serializes to JSON and hands compression and sending to a background
 * thread, then tears down like stop. All state lives in the one instance returned by getInstance.
 */
package com.calverex.smart.apm.health

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.calverex.smart.apm.app.AppStartupInfo
import com.calverex.smart.apm.app.AppStartupMonitor
import com.calverex.smart.apm.app.AppStartupMonitorManager
import com.calverex.smart.apm.app.IAppStartupCallback
import com.calverex.smart.apm.method.IMethodCostCallback
import com.calverex.smart.apm.method.MethodCostInfo
import com.calverex.smart.apm.method.MethodCostMonitorManager
import com.calverex.smart.apm.page.ActivityStartupInfo
import com.calverex.smart.apm.page.FragmentStartupInfo
import com.calverex.smart.apm.page.IPageStartupCallback
import com.calverex.smart.apm.page.PageStartupMonitorManager
import com.calverex.smart.apm.performance.IPagePerformanceInfoCallback
import com.calverex.smart.apm.performance.PagePerformanceInfo
import com.calverex.smart.apm.performance.PagePerformanceMonitorManager
import com.calverex.smart.apm.util.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.event.stat.ThingStatSdk

/**
 * The private constructor leaves the companion's instance as the only one.
 */
class AppHealthManagerCore private constructor() {

    /**
     * Set once by registerReceiver; later init calls find it non-null and register nothing.
     */
    private var broadcastReceiver: AppHealthBroadcastReceiver? = null

    private inner class AppHealthBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Both parameters are nullable here; the broadcast is ignored when either is null.
            if (context == null || intent == null) {
                return
            }
            L.f(TAG, "AppHealthBroadcastReceiver received action: ${intent.action}")
            // A start broadcast is ignored while a session runs (see start); an end broadcast
            // uploads and ends the session.
            if (intent.action == APP_HEALTH_START) {
                L.f(TAG, "will start app health")
                // start app health check
                this@AppHealthManagerCore.start(context)
            } else if (intent.action == APP_HEALTH_END) {
                L.f(TAG, "upload report start")
                val taskId = intent.getStringExtra("taskId")
                L.f(TAG, "taskId:$taskId")
                // Without a taskId extra the report keeps the default empty taskId.
                if (taskId != null) {
                    // stop diagnosis and upload report
                    this@AppHealthManagerCore.uploadReport("autotest", "autotest", taskId)
                } else {
                    // stop diagnosis and upload report
                    this@AppHealthManagerCore.uploadReport("autotest", "autotest")
                }
                L.f(TAG, "upload report end")
            }
        }

    }

    /**
     * Null outside a session, so callbacks drop records while it is null; each start replaces it
     * with a fresh report.
     */
    private var healthInfo: AppHealthInfo? = null


    /**
     * Created once and reused, so the instance unregistered in stopInternal is the same one that
     * was registered.
     */
    private val appStartupCallback by lazy {
        AppStartupCallback()
    }

    private val pageStartupCallback by lazy {
        PageStartupCallback()
    }

    private val pagePerformanceInfoCallback by lazy {
        PagePerformanceInfoCallback()
    }

    private val methodCostCallback by lazy {
        MethodCostCallback()
    }

    /**
     * Set before callbacks register in start; cleared after stopInternal in stop and uploadReport.
     */
    private var isRunning: Boolean = false

    private inner class AppStartupCallback : IAppStartupCallback {
        override fun onReportAppStartup(info: AppStartupInfo) {
            healthInfo?.let {
                // Overwrites any earlier value; uploadReport replaces it again from
                // AppStartupMonitor before sending.
                it.dataInfo.appStart = info.toHealthAppStartup()
            }
        }

    }

    private inner class PageStartupCallback : IPageStartupCallback {
        override fun onReportActivityStartup(info: ActivityStartupInfo) {
            healthInfo?.let {
                // Activity and fragment records share this one list in arrival order.
                it.dataInfo.pageStart?.add(info.toHealthActivity())
            }
        }

        override fun onReportFragmentStartup(info: FragmentStartupInfo) {
            healthInfo?.let {
                it.dataInfo.pageStart?.add(info.toHealthFragment())
            }
        }

    }

    private inner class PagePerformanceInfoCallback : IPagePerformanceInfoCallback {
        override fun onReportPagePerformanceInfo(info: PagePerformanceInfo) {
            healthInfo?.let {
                it.dataInfo.pagePerformance?.add(info.toHealthPagePerformance())
            }
        }

    }

    private inner class MethodCostCallback : IMethodCostCallback {
        override fun onReportSlowMethod(info: MethodCostInfo) {
            healthInfo?.let {
                it.dataInfo.method?.add(info.toHealthMethodCost())
            }
        }

    }

    private fun initHealthInfo(context: Context) {
        val currentMillis = System.currentTimeMillis()
        // The version text is built as name(code): name 3.2.0 with code 320 gives 3.2.0(320).
        val baseInfo = BaseInfo(
            "",
            "",
            "",
            currentMillis,
            System.currentTimeMillis(),
            "Android",
            Build.VERSION.RELEASE,
            Build.MODEL,
            getAppName(context),
            "${getVersionName(context)}(${getVersionCode(context)})"
        )
        // Lists start empty and appStart null; the callbacks fill them during the session.
        val dataInfo = DataInfo(
            appStart = null,
            pageStart = mutableListOf(),
            pagePerformance = mutableListOf(),
            method = mutableListOf()
        )
        healthInfo = AppHealthInfo(baseInfo, dataInfo)
    }

    /**
     * Records arriving afterwards are dropped by the callbacks' null checks.
     */
    private fun clearHealthInfo() {
        if (healthInfo != null) {
            healthInfo = null
        }
    }

    private fun registerCallbacks(context: Context) {
        AppStartupMonitorManager.registerAppStartupInfoCallback(appStartupCallback)
        PageStartupMonitorManager.registerPageStartupInfoCallback(pageStartupCallback)
        PagePerformanceMonitorManager.registerPagePerformanceInfoCallback(pagePerformanceInfoCallback)
        MethodCostMonitorManager.registerMethodCostInfoCallback(methodCostCallback)
        // The report is created after registration, so a record delivered before this line finds
        // healthInfo null and is lost.
        initHealthInfo(context)
    }

    private fun registerReceiver(context: Context) {
        // The null check keeps repeated init calls from registering a second receiver.
        if (broadcastReceiver == null) {
            broadcastReceiver = AppHealthBroadcastReceiver()
            // not exported: only the app itself may start the check or send the report
            ContextCompat.registerReceiver(
                context.applicationContext, broadcastReceiver, IntentFilter().apply {
                    addAction(APP_HEALTH_START)
                    addAction(APP_HEALTH_END)
                }, ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * Shared teardown for stop and uploadReport; it leaves isRunning unchanged, so each caller
     * resets it.
     */
    private fun stopInternal() {
        AppStartupMonitorManager.unRegisterAppStartupInfoCallback(appStartupCallback)
        PageStartupMonitorManager.unRegisterPageStartupInfoCallback(pageStartupCallback)
        PagePerformanceMonitorManager.unRegisterPagePerformanceInfoCallback(
            pagePerformanceInfoCallback
        )
        MethodCostMonitorManager.unRegisterMethodCostInfoCallback(methodCostCallback)
        clearHealthInfo()
    }

    fun stop() {
        stopInternal()
        isRunning = false
    }

    /**
     * Only sets up the broadcast trigger; collection waits for start or an app_health_start
     * broadcast.
     */
    fun init(context: Context) {
        registerReceiver(context)
    }

    fun isRunning() = isRunning

    /**
     * A second start while running is ignored, so the current report is kept rather than reset.
     */
    fun start(context: Context) {
        if (!this.isRunning) {
            L.f(TAG, "start app health")
            isRunning = true
            registerCallbacks(context)
        }
    }

    /**
     * Does nothing unless a session is running; if healthInfo is null while running, nothing is
     * sent and the session stays running.
     */
    fun uploadReport(caseName: String, operator: String, taskId: String = "") {
        L.f(TAG, "upload: $isRunning")
        if (isRunning) {
            L.f(TAG, "app health running")
            healthInfo?.let { health ->
                health.baseInfo.run {
                    this.taskId = taskId
                    this.caseName = caseName
                    this.operator = operator
                    uploadTime = System.currentTimeMillis()
                }
                // data
                health.dataInfo.appStart = AppStartupMonitor.getInstance().appStartupInfo.toHealthAppStartup()
                // keep only the page startups that also have performance data
                health.dataInfo.pageStart = health.dataInfo.pageStart.filter {
                    when (it) {
                        is HealthActivityStartupInfo -> {
                            // Matching is by page name: startups for A and B with performance data
                            // only for A leave just the A startup.
                            health.dataInfo.pagePerformance.map { it.page }.contains(it.currentActivity)
                        }

                        is HealthFragmentStartupInfo -> {
                            health.dataInfo.pagePerformance.map { it.page }.contains(it.currentFragment)
                        }

                        else -> {
                            // Any other startup type is removed.
                            false
                        }
                    }
                }.toMutableList()
                // Serialized on the calling thread, so the JSON captures the report before
                // stopInternal clears healthInfo below.
                val parseJson = JSON.toJSONString(health)
                L.f(TAG, "json: $parseJson")

                // Compression and sending run on a background executor; a null compress result
                // skips sending, and any exception is only logged.
                ThreadEnv.background().execute {
                    L.f(TAG, "compress: $health")
                    try {
                        parseJson.compress()?.let {
                            L.f(TAG, "content: $it")
                            // upload through the stat sdk
                            ThingStatSdk.i().n(
                                "f7a456d86fff28110f8cb0dbd540171f",
                                "APP_HEALTH",
                                hashMapOf<String, Any>("data" to it)
                            )
                            ThingStatSdk.i().h()
                            L.f(TAG, "upload report success")
                        }
                    } catch (e: Exception) {
                        L.d(TAG, e.localizedMessage ?: "error")
                    }
                }
                L.d(TAG, "stopInternal")
                // Teardown follows right after queueing, without waiting for the background upload
                // to finish.
                stopInternal()
                isRunning = false
            }
        }
    }

    companion object {

        private const val TAG = "AppHealthManagerCore"

        private const val APP_HEALTH_START = "app_health_start"

        private const val APP_HEALTH_END = "app_health_end"

        /**
         * Created eagerly when the companion object initializes.
         */
        private val instance: AppHealthManagerCore = AppHealthManagerCore()

        fun getInstance(): AppHealthManagerCore {
            return instance
        }
    }

}
