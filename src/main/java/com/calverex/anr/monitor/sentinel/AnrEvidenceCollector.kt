/*
 * Confirms one suspected ANR at a time on its own handler thread. startCollection counts the
 * watchdog timeout as the first signal. It then polls binder liveness, process error state and, on
 * Android R and later, exit records until enough distinct signals are seen or the confirmation
 * window ends. Each run ends with exactly one onConfirmed or onNotConfirmed call on that thread.
 * The per-run state is touched only on that thread, because every public call posts to it.
 * stopCollection ends any run and quits the thread, so later posts, including a new
 * startCollection, are not run.
 */
package com.calverex.anr.monitor.sentinel

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Process
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Correlates secondary ANR signals after a main-thread stall is reported.
 *
 * Each signal check catches its own failures, so they never become app-visible exceptions.
 */
internal class AnrEvidenceCollector(
    context: Context,
    private val config: SentinelConfig,
    private val callback: Callback,
) {

    interface Callback {
        fun onConfirmed(evidence: AnrEvidence)
        fun onNotConfirmed()
    }

    private val tag = "AnrEvidenceCollector"
    private val activityManager = context.getSystemService(ActivityManager::class.java)
    /**
     * One thread per collector, started at construction and kept until stopCollection quits it.
     */
    private val handlerThread = HandlerThread("anr-evidence").apply { start() }
    private val handler = Handler(handlerThread.looper)
    private val running = AtomicBoolean(false)

    private val signals = EnumSet.noneOf(AnrSignal::class.java)
    private var blockedSince = 0L
    private var processError: ProcessErrorSnapshot? = null
    private var exitInfo: ExitInfoSnapshot? = null
    private var deadline = 0L

    private val processErrorRunnable = object : Runnable {
        override fun run() {
            if (!running.get()) return
            pollProcessErrors()
            // pollProcessErrors can confirm the run and remove this callback, so it must not be
            // posted again after that.
            if (!running.get()) return
            handler.postDelayed(this, config.heartbeatIntervalMs)
        }
    }

    private val binderCheckRunnable = object : Runnable {
        override fun run() {
            if (!running.get()) return
            // A failed ping records the signal and ends binder checks for this run, since a signal
            // only counts once.
            if (!pingBinder()) {
                recordSignal(AnrSignal.BINDER_UNRESPONSIVE)
                return
            }
            handler.postDelayed(this, config.binderCheckIntervalMs)
        }
    }

    private val exitInfoRunnable = object : Runnable {
        override fun run() {
            if (!running.get()) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pollExitInfo()
            }
            // The deadline ends exit polling even while the run continues. With a 3000 ms window
            // and a 1000 ms interval, a poll near 2000 ms schedules one more, and the one near
            // 3000 ms schedules none. Before R the runnable keeps rescheduling until the deadline
            // without polling.
            if (running.get() && SystemClock.elapsedRealtime() < deadline) {
                handler.postDelayed(this, config.exitInfoPollIntervalMs)
            }
        }
    }

    private val watchdog = Runnable {
        finishCollection(confirmed = false)
    }

    fun startCollection(blockedSinceMs: Long) {
        handler.post {
            // A start while a run is active is ignored, and its blockedSinceMs is dropped.
            if (!running.compareAndSet(false, true)) return@post

            resetState(blockedSinceMs)
            recordSignal(AnrSignal.WATCHDOG_TIMEOUT)
            handler.post(binderCheckRunnable)
            handler.post(processErrorRunnable)
            handler.post(exitInfoRunnable)
            // If the threshold isn't reached within confirmationWindowMs, the watchdog ends the
            // run as not confirmed.
            handler.postDelayed(watchdog, config.confirmationWindowMs)
        }
    }

    fun stopCollection() {
        handler.post {
            finishCollection(confirmed = false)
            handlerThread.quitSafely()
        }
    }

    private fun pollProcessErrors() {
        runCatching {
            // A null manager or a null error list skips this poll without recording anything.
            val errors = activityManager?.processesInErrorState ?: return@runCatching
            val anr = errors.firstOrNull { it.pid == Process.myPid() && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING }
            if (anr != null) {
                // The snapshot is overwritten on each later matching poll, but the signal is
                // counted once.
                processError = anr.toProcessErrorSnapshot()
                recordSignal(AnrSignal.PROCESS_ERROR_STATE)
            }
        }.onFailure { error ->
            L.w(tag, "process error check failed: ${error.message}")
        }
    }

    private fun finishCollection(confirmed: Boolean) {
        // Whichever of the watchdog, the signal threshold or stop comes first delivers the
        // callback, and the others return here.
        if (!running.compareAndSet(true, false)) return
        handler.removeCallbacks(watchdog)
        handler.removeCallbacks(binderCheckRunnable)
        handler.removeCallbacks(processErrorRunnable)
        handler.removeCallbacks(exitInfoRunnable)
        if (confirmed) {
            callback.onConfirmed(
                AnrEvidence(
                    blockedSinceMs = blockedSince,
                    confirmationTimestampMs = SystemClock.elapsedRealtime(),
                    triggeredSignals = HashSet(signals),
                    processError = processError,
                    exitInfo = exitInfo,
                    traceTimestamp = null,
                )
            )
        } else {
            callback.onNotConfirmed()
        }
    }

    private fun recordSignal(signal: AnrSignal) {
        if (!running.get()) return
        // Duplicates are ignored, so the total counts distinct signal kinds.
        if (!signals.add(signal)) return
        L.i(tag, "signal=${signal.name} triggered, total=${signals.size}")
        // With minSignalsToConfirm of 2, the watchdog timeout plus any one polled signal confirms.
        // With 1, the run confirms as soon as startCollection records the timeout.
        if (signals.size >= config.minSignalsToConfirm) {
            finishCollection(confirmed = true)
        }
    }

    // A failed ping lookup is treated as a responsive binder.
    private fun pingBinder(): Boolean = runCatching {
        val binder = Class.forName("android.os.ServiceManager")
            .getMethod("checkService", String::class.java)
            .invoke(null, Context.ACTIVITY_SERVICE) as? IBinder
        // A missing activity service binder counts as unresponsive.
        binder != null && binder.isBinderAlive && binder.pingBinder()
    }.getOrDefault(true)

    @RequiresApi(Build.VERSION_CODES.R)
    private fun pollExitInfo() {
        runCatching {
            // A null package name means the caller's own package, pid 0 means any process, and at
            // most 5 of the most recent records are returned.
            val latest = activityManager?.getHistoricalProcessExitReasons(null, 0, 5)
                ?.firstOrNull {
                    it.reason == ApplicationExitInfo.REASON_ANR && it.pid == Process.myPid()
                }
            if (latest != null) {
                exitInfo = latest.toExitInfoSnapshot()
                recordSignal(AnrSignal.EXIT_INFO)
            }
        }.onFailure { error ->
            L.w(tag, "exit info polling failed: ${error.message}")
        }
    }

    private fun resetState(since: Long) {
        signals.clear()
        blockedSince = since
        processError = null
        exitInfo = null
        // The exit-poll deadline runs from the start of this run, not from blockedSinceMs.
        deadline = SystemClock.elapsedRealtime() + config.exitInfoPollWindowMs
    }
}
