/*
 * Runs ANR detection as a process-wide singleton. start builds three parts: a stack sampler on the
 * main thread, a heartbeat watchdog and an evidence collector. It then sets the ACTIVE sampling
 * mode. A watchdog timeout switches to CONFIRMING, retunes the sampler to the blocked interval and
 * starts evidence collection. The collector answers through onConfirmed or onNotConfirmed. The
 * mode field picks the sampler interval: ACTIVE drops to IDLE after a grace delay or after a slow
 * sample, and foreground state picks which IDLE interval applies. A successful report stops every
 * part, and lifecycle calls made before start are ignored.
 */
package com.calverex.anr.monitor.sentinel

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import com.calverex.anr.monitor.AnrMonitorTool
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.io.File
import kotlin.math.max

/**
 * ANR Sentinel 控制中心。
 *
 * 负责协调主线程采样、心跳检测与证据收敛，是整个体系的入口点。
 */
class AnrSentinel private constructor() : HeartbeatWatchdog.Listener, AnrEvidenceCollector.Callback {

    private val tag = "AnrSentinel"
    private val stateMachine = AnrStateMachine()
    private var config: SentinelConfig = SentinelConfig(enabled = false)
    private lateinit var appContext: Context
    private lateinit var sampleBuffer: LockFreeSampleBuffer
    private lateinit var stackSampler: StackSampler
    private lateinit var watchdog: HeartbeatWatchdog
    private var evidenceCollector: AnrEvidenceCollector? = null
    /**
     * Elapsed-realtime moment the current confirmation began. It is handed to the evidence
     * collector and used to log how long later timeouts find the thread still blocked.
     */
    private var blockedSince: Long = 0L
    @Volatile
    private var lowMemory: Boolean = false
    /**
     * Starts true to match the startup ACTIVE mode. onForeground and onBackground update it, and
     * it is read when picking intervals and the mode to restore.
     */
    @Volatile
    private var foreground: Boolean = true

    private val started = AtomicBoolean(false)
    private val confirming = AtomicBoolean(false)
    /**
     * Starts at IDLE, so the ACTIVE request in start is a real change that runs enterActive and
     * arms the grace timer. stop sets it back to IDLE for the next start.
     */
    private val mode = AtomicReference(SamplingMode.IDLE)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance, so removeCallbacks can find and cancel the pending grace timer.
     */
    private val graceRunnable = Runnable { onGraceElapsed() }

    /**
     * Runs on the watchdog's check thread. The first timeout records when the block began,
     * switches to CONFIRMING and starts collection. Further timeouts while confirming is still set
     * only log the running duration.
     */
    override fun onTimeout(blockedDurationMs: Long) {
        if (!confirming.get()) {
            confirming.set(true)
            blockedSince = SystemClock.elapsedRealtime()
            stateMachine.transitionTo(AnrStateMachine.State.CONFIRMING)
            setMode(SamplingMode.CONFIRMING, "watchdog_timeout")
            L.w(tag, "Main thread blocked for ${blockedDurationMs}ms, entering CONFIRMING state")
            evidenceCollector?.startCollection(blockedSince)
        } else {
            val cost = SystemClock.elapsedRealtime() - blockedSince
            L.w(tag, "Main thread still blocked, duration=${cost}ms")
        }
    }

    override fun onNotConfirmed() {
        L.i(tag, "ANR confirmation dismissed, revert to SAMPLING")
        // The collector rejected the timeout. restoreMode clears the confirming flag, so a later
        // timeout starts a fresh confirmation, and it resumes ACTIVE or IDLE according to
        // foreground state.
        stateMachine.transitionTo(AnrStateMachine.State.SAMPLING)
        restoreMode("confirmation_dismissed")
    }

    override fun onConfirmed(evidence: AnrEvidence) {
        L.i(tag, "ANR confirmed with signals=${evidence.triggeredSignals} stackSnapshots=${AnrMonitorTool.getInstance().getStackCount()}")
        stateMachine.transitionTo(AnrStateMachine.State.REPORTED)
        restoreMode("anr_confirmed")
        // The main-thread stack is taken after leaving CONFIRMING and cached in the monitor tool
        // before reportAnr runs.
        val sample = captureMainThread()
        AnrMonitorTool.getInstance().cacheAnrLog(sample)
        L.i(tag, "Dispatching ANR report finalStackCaptured=${AnrMonitorTool.getInstance().hasAnrLog()}")
        val reported = AnrMonitorTool.getInstance().reportAnr()
        // Only a successful report shuts the sentinel down. On failure started stays true and the
        // sampler keeps the restored mode.
        if (reported) {
            L.i(tag, "ANR reported successfully, stopping sentinel")
            stop()
        } else {
            L.w(tag, "ANR report failed, sentinel keeps monitoring")
        }
    }

    /**
     * 记录应用进入后台，便于降低采样频率。
     */
    fun onBackground() {
        if (!started.get()) {
            return
        }
        foreground = false
        // During CONFIRMING the interval is left alone and only the flag changes, so restoreMode
        // later picks IDLE.
        if (mode.get() != SamplingMode.CONFIRMING) {
            setMode(SamplingMode.IDLE, "app_background")
        }
    }

    /**
     * 记录应用回到前台。非确认阶段时切换为高频采样，确认阶段保持不变。
     */
    fun onForeground() {
        if (!started.get()) {
            return
        }
        foreground = true
        if (mode.get() != SamplingMode.CONFIRMING) {
            setMode(SamplingMode.ACTIVE, "app_foreground")
        } else {
            // Requesting CONFIRMING while already in it is a no-op in setMode, so only the flag
            // changes here.
            setMode(SamplingMode.CONFIRMING, "app_foreground")
        }
    }

    fun stop() {
        // compareAndSet lets stop run once even when it is called repeatedly or concurrently, and
        // a stop before start does nothing.
        if (!started.compareAndSet(true, false)) {
            return
        }
        watchdog.stop()
        stackSampler.stop()
        evidenceCollector?.stopCollection()
        stateMachine.reset()
        confirming.set(false)
        mode.set(SamplingMode.IDLE)
        // Drops any grace timer still pending on the main looper.
        handler.removeCallbacksAndMessages(null)
        L.i(tag, "Sentinel stopped")
    }

    private fun captureMainThread(): MainThreadSample {
        val thread = Looper.getMainLooper().thread
        return MainThreadSample(
            timestampMs = SystemClock.elapsedRealtime(),
            cpuNanos = mainThreadCpuNanos(),
            threadState = thread.state,
            stack = thread.stackTrace
        )
    }

    // Reads the main thread's CPU time from procfs, since Debug.threadCpuTimeNanos only covers
    // the calling thread. Returns -1 when unavailable, as Debug.threadCpuTimeNanos does.
    private fun mainThreadCpuNanos(): Long {
        return try {
            // The main thread's task id equals the process id, so this stat file describes the
            // main thread.
            val stat = File("/proc/self/task/${Process.myPid()}/stat").readText()
            // Splitting after the last ") " skips the command name, which may hold spaces or
            // parentheses, so index 0 is the state field. Indexes 11 and 12 are then utime and
            // stime in clock ticks.
            val fields = stat.substringAfterLast(") ").split(" ")
            val ticks = fields[11].toLong() + fields[12].toLong()
            // Converts ticks by the clock-tick rate: 250 ticks at 100 per second gives 250 * 1e9 /
            // 100 = 2.5e9 ns.
            ticks * 1_000_000_000L / Os.sysconf(OsConstants._SC_CLK_TCK)
        } catch (e: Exception) {
            -1L
        }
    }

    private fun setMode(target: SamplingMode, reason: String) {
        // start sets started to true before stackSampler is assigned, so a mode change in that
        // window returns here instead of throwing.
        if (!this::stackSampler.isInitialized) {
            return
        }
        val previous = mode.getAndSet(target)
        // A repeated ACTIVE request restarts the grace countdown, so each return to the foreground
        // re-arms the full delay. A repeated CONFIRMING request does nothing.
        if (previous == target) {
            if (target == SamplingMode.ACTIVE) {
                scheduleIdleGrace()
            } else if (target == SamplingMode.IDLE) {
                // Re-entering IDLE re-applies the interval, which depends on foreground state.
                enterIdle(reason)
            }
            return
        }
        when (target) {
            SamplingMode.ACTIVE -> enterActive(reason)
            SamplingMode.IDLE -> enterIdle(reason)
            SamplingMode.CONFIRMING -> enterConfirming(reason)
        }
    }

    private fun enterActive(reason: String) {
        stackSampler.updateInterval(config.samplingIntervalMs)
        scheduleIdleGrace()
        L.i(tag, "Sampling mode -> ACTIVE reason=$reason interval=${config.samplingIntervalMs}ms")
    }

    private fun enterIdle(reason: String) {
        cancelGrace()
        val interval = if (foreground) {
            config.idleSamplingIntervalMs
        } else {
            config.backgroundSamplingIntervalMs
        }
        stackSampler.updateInterval(interval)
        L.i(tag, "Sampling mode -> IDLE reason=$reason interval=${interval}ms")
    }

    private fun enterConfirming(reason: String) {
        cancelGrace()
        // Uses the blocked interval, raised on low-memory devices by effectiveSamplingInterval.
        val interval = effectiveSamplingInterval()
        stackSampler.updateInterval(interval)
        L.i(tag, "Sampling mode -> CONFIRMING reason=$reason interval=${interval}ms")
    }

    private fun scheduleIdleGrace() {
        // A non-positive grace period or a negative idle interval turns off the ACTIVE-to-IDLE
        // fallback and leaves ACTIVE in place.
        if (config.idleGracePeriodMs <= 0 || config.idleSamplingIntervalMs < 0) {
            return
        }
        // Removing first keeps at most one grace timer pending, so re-entering ACTIVE restarts the
        // delay instead of stacking timers.
        handler.removeCallbacks(graceRunnable)
        handler.postDelayed(graceRunnable, config.idleGracePeriodMs)
    }

    private fun cancelGrace() {
        handler.removeCallbacks(graceRunnable)
    }

    private fun onGraceElapsed() {
        if (!started.get()) {
            return
        }
        // Only moves a foreground app out of ACTIVE. The confirming check stops a late timer from
        // overriding the confirmation interval.
        if (foreground && mode.get() != SamplingMode.CONFIRMING) {
            setMode(SamplingMode.IDLE, "idle_grace_elapsed")
        }
    }

    private fun checkSamplingBudget(costMs: Long) {
        if (!started.get()) {
            return
        }
        // The sampler reports slow samples here. While confirming, the costly interval is kept;
        // otherwise sampling drops to IDLE.
        if (mode.get() == SamplingMode.CONFIRMING) {
            return
        }
        L.w(tag, "Sampling cost=${costMs}ms exceeds budget, downgrading to IDLE")
        setMode(SamplingMode.IDLE, "sampling_high_cost")
    }

    private fun isLowMemoryDevice(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return false
        // memoryClass is the per-app heap limit in megabytes, so 128 against a threshold of 192
        // counts as low memory. A missing service counts as not low.
        return activityManager.memoryClass <= config.lowMemoryClassMb
    }

    private fun effectiveSamplingInterval(): Long {
        return if (lowMemory) {
            // max keeps low-memory devices from sampling faster than the normal blocked interval:
            // 50 and 100 give 100, and 200 and 100 give 200.
            max(config.lowMemoryBlockedSamplingIntervalMs, config.blockedSamplingIntervalMs)
        } else {
            config.blockedSamplingIntervalMs
        }
    }

    private fun restoreMode(reason: String) {
        // Clearing the flag first lets the next watchdog timeout begin a new confirmation.
        confirming.set(false)
        val target = if (foreground) SamplingMode.ACTIVE else SamplingMode.IDLE
        setMode(target, reason)
    }

    private enum class SamplingMode {
        IDLE,
        ACTIVE,
        CONFIRMING
    }

    /**
     * 启动哨兵并根据配置初始化采样与心跳组件。
     *
     * @param context 用于初始化依赖组件的上下文
     * @param config 哨兵配置。
     */
    fun start(context: Context, config: SentinelConfig) {
        // The enabled check runs before the compareAndSet, so a disabled call leaves started false
        // and a later enabled start still works.
        if (!config.enabled) {
            L.i(tag, "Sentinel disabled via config, skip start")
            return
        }
        if (!started.compareAndSet(false, true)) {
            return
        }
        // config must be set before the parts below read it. The lateinit parts are rebuilt on
        // every start, so a start after stop gets a fresh buffer, sampler and watchdog.
        this.config = config
        appContext = context.applicationContext
        lowMemory = isLowMemoryDevice(appContext)
        val mainThread = Looper.getMainLooper().thread
        sampleBuffer = LockFreeSampleBuffer(config.ringBufferCapacity)
        stackSampler = StackSampler(
            thread = mainThread,
            config = config,
            sampleBuffer = sampleBuffer,
            onStackCaptured = { sample ->
                AnrMonitorTool.getInstance().pushStack(sample)
            },
            onSlowSampling = { costMs ->
                checkSamplingBudget(costMs)
            }
        )
        watchdog = HeartbeatWatchdog(
            heartbeatIntervalMs = config.heartbeatIntervalMs,
            timeoutMs = config.watchdogTimeoutMs,
            listener = this
        )
        evidenceCollector = AnrEvidenceCollector(appContext, config, this)
        stateMachine.transitionTo(AnrStateMachine.State.SAMPLING)
        stackSampler.start()
        setMode(SamplingMode.ACTIVE, "startup")
        // The watchdog starts last, so any timeout finds the sampler running and the mode already
        // ACTIVE.
        watchdog.start()
        L.i(tag, "Sentinel started with config=$config lowMemory=$lowMemory")
    }

    companion object {
        /**
         * The synchronized lazy holder creates one sentinel on the first getInstance, and the
         * private constructor leaves this as the only way to get one.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnrSentinel() }

        fun getInstance(): AnrSentinel = instanceHolder.value
    }
}
