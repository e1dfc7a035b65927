/*
 * A runnable on a HandlerThread reschedules itself. Each run snapshots the watched thread, stores
 * and forwards the sample, adds up slow runs, then posts itself again after the current interval.
 * start and stop each take effect only on a change of the running flag, so repeated calls do
 * nothing.
 */
package com.calverex.anr.monitor.sentinel

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 主线程栈采样器。
 *
 * 在独立的 [HandlerThread] 中按当前间隔抓取 [thread] 的栈，写入 [sampleBuffer] 并交给
 * [onStackCaptured]；间隔不大于 0 时暂停采样。单次采样超过 samplingHighCostThresholdMs 的耗时
 * 累计起来，超过 samplingHighCostBudgetMs 时通过 [onSlowSampling] 报告累计耗时。
 * 采样线程读不到主线程自己的 CPU 时钟，cpuNanos 记录的是进程的 CPU 时间。
 */
internal class StackSampler(
    private val thread: Thread,
    private val config: SentinelConfig,
    private val sampleBuffer: LockFreeSampleBuffer,
    private val onStackCaptured: (MainThreadSample) -> Unit,
    private val onSlowSampling: (Long) -> Unit
) {

    private val running = AtomicBoolean(false)
    private var handlerThread = HandlerThread("anr-sentinel-sampler")
    private var handler: Handler? = null

    @Volatile
    private var intervalMs: Long = config.samplingIntervalMs
    /**
     * Touched only on the sampler thread. It is not reset by start, so a tally carries over across
     * restarts.
     */
    private var slowCostMs: Long = 0L

    fun start() {
        if (!running.compareAndSet(false, true)) {
            return
        }
        // A HandlerThread that has quit cannot be started again, so each start makes a new one and
        // replaces the one from the field initializer.
        handlerThread = HandlerThread("anr-sentinel-sampler")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        schedule()
    }

    fun stop() {
        if (!running.compareAndSet(true, false)) {
            return
        }
        // Pending runs are dropped before quitting. A run already executing still finishes, but
        // schedule then sees running false and posts nothing.
        handler?.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
    }

    fun updateInterval(intervalMs: Long) {
        this.intervalMs = intervalMs
        val h = handler ?: return
        // The removal and the reschedule run on the sampler thread, so they cannot race a run in
        // progress. An interval of 0 or less just removes the pending run. Before start the
        // handler is null and only the field changes, to be used at the next start.
        h.post {
            h.removeCallbacks(sampleRunnable)
            schedule()
        }
    }

    private fun schedule() {
        if (running.get() && intervalMs > 0) {
            handler?.postDelayed(sampleRunnable, intervalMs)
        }
    }

    private val sampleRunnable = object : Runnable {
        override fun run() {
            if (!running.get()) {
                return
            }
            val begin = SystemClock.elapsedRealtime()
            val sample = MainThreadSample(
                timestampMs = begin,
                cpuNanos = Process.getElapsedCpuTime() * 1_000_000L,
                threadState = thread.state,
                stack = thread.stackTrace
            )
            sampleBuffer.addSample(sample)
            onStackCaptured(sample)
            val cost = SystemClock.elapsedRealtime() - begin
            // With a threshold of 10 and a budget of 50, runs costing 12, 8, 20 and 25 go as
            // follows: 12 is added, 8 is skipped, the tally reaches 32, then 57. Since 57 > 50, 57
            // is reported and the tally restarts at 0.
            if (cost > config.samplingHighCostThresholdMs) {
                slowCostMs += cost
                if (slowCostMs > config.samplingHighCostBudgetMs) {
                    onSlowSampling(slowCostMs)
                    slowCostMs = 0L
                }
            }
            // Posted after the callbacks, so the interval counts from the end of this run and a
            // slow run pushes later samples back.
            schedule()
        }
    }
}
