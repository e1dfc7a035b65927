/*
 * Collects per-page frame-rate and memory samples while the app is in the foreground, and reports
 * each page's data when that page is paused or hidden. A resumed activity or a newly visible
 * fragment gets a PagePerformanceInfo entry in a concurrent map, keyed by page key. Two samplers
 * feed every open entry. A frame runnable counts Choreographer frames and records a rate once a
 * second. A memory runnable records a MemoryInfo snapshot every traceMemoryInterval milliseconds.
 * Stopping a page pauses both samplers, finishes the entry, adds it to history, passes it to the
 * callbacks, removes it and restarts the samplers. start must run once before enable or disable do
 * anything.
 */
package com.calverex.smart.apm.performance

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.Choreographer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.apm.core.HandlerThread
import com.calverex.smart.apm.core.Monitor
import com.calverex.smart.apm.core.PageMonitor
import com.calverex.smart.apm.util.L
import com.calverex.smart.apm.util.LimitSizeMutableList
import com.calverex.smart.apm.util.getActivityKey
import com.calverex.smart.apm.util.getFragmentKey
import com.calverex.smart.apm.util.limitSizeMutableListOf
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 * Singleton: the constructor is private, and the only instance lives in the companion object.
 */
internal class PagePerformanceMonitor private constructor() : Monitor<IPagePerformanceInfoCallback>() {

    private var activityManager: ActivityManager? = null

    /**
     * Open page entries. The main-thread lifecycle callbacks and the handler and Choreographer
     * runnables all touch this map, so it is a ConcurrentHashMap.
     */
    private val pageInfoMap by lazy {
        ConcurrentHashMap<String, PagePerformanceInfo>()
    }

    /**
     * Finished entries, added by stopPageMonitor and emptied by disable.
     */
    val history: LimitSizeMutableList<PagePerformanceInfo> by lazy {
        limitSizeMutableListOf<PagePerformanceInfo>()
    }

    /**
     * Set once by start. It gates enable and disable, so neither does anything before start.
     */
    @Volatile
    private var started = false

    /**
     * Toggled by enable and disable. Foreground changes only move the samplers while this is true.
     */
    @Volatile
    private var tracing = false

    private var traceFrame = true

    private var traceMemory = true

    /**
     * Milliseconds between memory samples. It stays 1000 unless start passes another value.
     */
    private var traceMemoryInterval = 1000L

    private val frameHandler: Handler = HandlerThread.getFrameHandler()

    private val memoryHandler: Handler = HandlerThread.getMemoryHandler()

    private val lock = Object()

    private val frameRateRunnable by lazy {
        FrameRateRunnable()
    }

    private val collectMemoryRunnable by lazy {
        CollectMemoryRunnable()
    }

    private val oreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    private val pid = android.os.Process.myPid()

    /**
     * Converts the runtime's maximum heap from bytes to KB by shifting right 10. For example,
     * 268435456 bytes gives 262144.
     */
    fun getMaxMemoryKb(): Int {
        return (Runtime.getRuntime().maxMemory() shr 10).toInt()
    }

    /**
     * Returns null when start has not set activityManager, when the array is empty, or when the
     * query throws. memoryRate is total PSS as a percentage of the max heap: 65536 KB against
     * 262144 KB gives 25f. "other" is whatever total PSS remains after the dalvik, native and
     * other PSS parts.
     */
    fun getMemoryInfo(): MemoryInfo? {
        try {
            activityManager?.let {
                val memInfo = it.getProcessMemoryInfo(intArrayOf(android.os.Process.myPid()))
                if (memInfo.isNotEmpty()) {
                    val mem = memInfo[0]
                    val totalMemKb = memInfo[0].totalPss
                    val memoryRate = totalMemKb * 100f / getMaxMemoryKb()
                    val javaHeap = mem.dalvikPss
                    val nativeHeap = mem.nativePss
                    val systemPss = mem.otherPss
                    val other = totalMemKb - javaHeap - nativeHeap - systemPss
                    val memoryInfo =
                        MemoryInfo(memoryRate, totalMemKb, javaHeap, nativeHeap, systemPss, other)
                    return memoryInfo;
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun startFrameTrace() {
        if (traceFrame) {
            // Clearing pending ticks and the frame callback first keeps repeated starts from
            // stacking duplicate one-second ticks or per-frame callbacks.
            frameHandler.removeCallbacksAndMessages(null)
            Choreographer.getInstance().removeFrameCallback(frameRateRunnable)
            frameHandler.postDelayed(frameRateRunnable, 1000)
            Choreographer.getInstance().postFrameCallback(frameRateRunnable)
        }
    }

    private fun startMemoryTrace() {
        if (traceMemory) {
            // The first memory sample comes one full interval after the start.
            memoryHandler.removeCallbacks(collectMemoryRunnable)
            memoryHandler.postDelayed(collectMemoryRunnable, traceMemoryInterval)
        }
    }

    private fun startActivityMonitor(activity: Activity) {
        val pageKey = activity.getActivityKey()
        // Only an absent key gets a new entry, so a repeated resume or visibility event keeps the
        // data already collected.
        if (!pageInfoMap.containsKey(pageKey)) {
            pageInfoMap[pageKey] = PagePerformanceInfo(activity)
            L.debug("PagePerformanceMonitor", "start monitor performance info of $pageKey")
        }
    }

    private fun startFragmentMonitor(fragment: Fragment, parent: FragmentActivity?) {
        val pageKey = fragment.getFragmentKey()
        if (!pageInfoMap.containsKey(pageKey)) {
            pageInfoMap[pageKey] = PagePerformanceInfo(fragment, parent)
            L.debug("PagePerformanceMonitor", "start monitor performance info of $pageKey")
        }
    }

    private fun stopPageMonitor(pageKey: String) {
        // Both samplers halt while the entry is finished and reported, so no runnable appends to
        // it mid-report. The lock serializes overlapping stops.
        stopFrameTrace()
        stopMemoryTrace()
        synchronized(lock) {
            pageInfoMap[pageKey]?.apply {
                L.debug("PagePerformanceMonitor", "stop monitor performance info of $pageKey")
                try {
                    finish()
                    // Averages are logged only when samples exist. For an unknown key the block is
                    // skipped, but the samplers are still stopped and restarted.
                    if (!frame.isEmpty()) {
                        L.debug(
                            "PagePerformanceMonitor",
                            "$pageKey, average frame rates: $averageFrameRate, drop frame: $dropFrameSum"
                        )
                    }
                    if (!memory.isEmpty()) {
                        L.debug(
                            "PagePerformanceMonitor",
                            "$pageKey, average memory of Pss: ${averageTotalPssKb}KB, average rate: $averageMemoryRate%"
                        )
                    }
                    L.debug(
                        "PagePerformanceMonitor",
                        "$pageKey, average cpu rate: $averageCpuRate%"
                    )
                    // The entry goes into history before the callbacks run, so a throwing callback
                    // does not keep it out of history.
                    history.add(this)
                    for (callback in getCallbacks()) {
                        callback.onReportPagePerformanceInfo(this)
                    }
                } catch (e: Exception) {
                    // failures while reporting are ignored, the page entry is still removed
                } finally {
                    // Removing the entry in finally stops it from collecting more samples, even if
                    // finish or a callback throws.
                    pageInfoMap.remove(pageKey)
                }
            }
        }
        // The samplers are restarted for the entries still open. This step does not check the
        // foreground state.
        startFrameTrace()
        startMemoryTrace()
    }

    private fun stopActivityMonitor(activity: Activity) {
        stopPageMonitor(activity.getActivityKey())
    }

    private fun stopFragmentMonitor(fragment: Fragment, parent: FragmentActivity?) {
        stopPageMonitor(fragment.getFragmentKey())
    }

    private fun stopFrameTrace() {
        if (traceFrame) {
            Choreographer.getInstance().removeFrameCallback(frameRateRunnable)
            frameHandler.removeCallbacksAndMessages(null)
        }
    }

    private fun stopMemoryTrace() {
        if (traceMemory) {
            memoryHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Stops the samplers and the page and foreground listeners. It then discards both history and
     * every open entry, so those pages are never reported.
     */
    fun disable() {
        if (started && tracing) {
            tracing = false
            L.debug("PagePerformanceMonitor", "disable monitor performance info")
            stopFrameTrace()
            stopMemoryTrace()
            PageMonitor.getInstance().apply {
                unregisterPageListener(this@PagePerformanceMonitor)
                unregisterForegroundListener(this@PagePerformanceMonitor)
            }
            history.clear()
            pageInfoMap.clear()
        }
    }

    /**
     * Samplers start at once only when the app is already in the foreground. Otherwise
     * onForegroundChanged starts them later.
     */
    fun enable() {
        if (started && !tracing) {
            tracing = true
            L.debug("PagePerformanceMonitor", "enable monitor performance info")
            PageMonitor.getInstance().apply {
                registerPageListener(this@PagePerformanceMonitor)
                registerForegroundListener(this@PagePerformanceMonitor)

                if (isForeground()) {
                    startFrameTrace()
                    startMemoryTrace()
                }
            }
        }
    }

    fun start(
        context: Context,
        traceFrame: Boolean,
        traceMemory: Boolean,
        traceMemoryInterval: Long
    ) {
        // Only the first call takes effect, so later calls cannot change the tracing flags or the
        // interval.
        if (started) {
            return
        }
        started = true
        this.traceFrame = traceFrame
        this.traceMemory = traceMemory
        this.traceMemoryInterval = traceMemoryInterval
        activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        enable()
    }

    fun isTracingPerformanceInfo(): Boolean {
        return tracing
    }

    fun isTracingFrameInfo(): Boolean {
        return isTracingPerformanceInfo() && traceFrame
    }

    fun isTracingMemoryInfo(): Boolean {
        return isTracingPerformanceInfo() && traceMemory
    }

    /**
     * Reads the foreground state from PageMonitor rather than from the parameter.
     */
    override fun onForegroundChanged(isForeground: Boolean) {
        super.onForegroundChanged(isForeground)
        if (tracing) {
            if (PageMonitor.getInstance().isForeground()) {
                startFrameTrace()
                startMemoryTrace()
            } else {
                stopFrameTrace()
                stopMemoryTrace()
            }
        }
    }

    override fun onFragmentVisibilityChanged(
        fragment: Fragment,
        parent: FragmentActivity?,
        isVisible: Boolean
    ) {
        super.onFragmentVisibilityChanged(fragment, parent, isVisible)
        if (isVisible) {
            startFragmentMonitor(fragment, parent)
        } else {
            stopFragmentMonitor(fragment, parent)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        stopActivityMonitor(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        startActivityMonitor(activity)
    }

    /**
     * One object serves two roles. As a frame callback it counts frames and re-posts itself every
     * frame. As a Runnable it turns the count into a once-a-second sample.
     */
    private inner class FrameRateRunnable : Runnable, Choreographer.FrameCallback {

        override fun run() {
            // The rate is capped at 60. If 72 frames arrived since the last tick, 60 is recorded.
            // Every open entry receives the same FrameInfo.
            val currentFrameRate = min(frameCount, 60)
            val frameInfo = FrameInfo(System.currentTimeMillis(), currentFrameRate)
            for (item in pageInfoMap) {
                item.value.frame.add(frameInfo)
            }
            // The count is reset so that each tick covers only the frames since the previous tick.
            frameCount = 0
            frameHandler.postDelayed(this, 1000)
        }

        private var frameCount = 0

        override fun doFrame(frameTimeNanos: Long) {
            frameCount++
            for (item in pageInfoMap) {
                // frameSum keeps a running frame total per entry, separate from the capped
                // per-second samples.
                item.value.frameSum++
            }
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    private inner class CollectMemoryRunnable : Runnable {

        override fun run() {
            // A null snapshot is skipped, but the next sample is still scheduled.
            getMemoryInfo()?.let { memoryInfo ->
                for (item in pageInfoMap) {
                    item.value.memory.add(memoryInfo)
                }
            }
            memoryHandler.postDelayed(this, traceMemoryInterval)
        }
    }

    companion object {

        val instance: PagePerformanceMonitor = PagePerformanceMonitor()
    }
}
