/*
 * Detects a stalled main thread with two loops. A heartbeat runs on the main looper every
 * heartbeatIntervalMs, and a check runs on a separate HandlerThread. The first check fires
 * timeoutMs after start and then repeats every heartbeatIntervalMs. Once the gap since the last
 * heartbeat reaches timeoutMs, it reports to the listener and stops rescheduling.
 */
package com.calverex.anr.monitor.sentinel

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 负责感知主线程卡顿的心跳看门狗。
 *
 * 心跳投递在主线程，超时检测在独立的 [HandlerThread] 中执行，
 * 以避免阻塞主线程。
 */
class HeartbeatWatchdog(
    private val heartbeatIntervalMs: Long,
    private val timeoutMs: Long,
    private val listener: Listener,
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
) {

    private val running = AtomicBoolean(false)
    /**
     * A Thread can only be started once, so this instance cannot run again after stop. AnrSentinel
     * builds a new watchdog for each start.
     */
    private val thread = HandlerThread("anr-sentinel-watchdog")
    private val lastHeartbeatUptime = AtomicLong(0L)
    private var checkHandler: Handler? = null

    interface Listener {
        fun onTimeout(blockedDurationMs: Long)
    }

    fun start() {
        if (!running.compareAndSet(false, true)) {
            return
        }
        // Seeding the timestamp keeps the first check from measuring against zero.
        lastHeartbeatUptime.set(SystemClock.uptimeMillis())
        thread.start()
        // The looper is available only after the thread has started.
        checkHandler = Handler(thread.looper)
        mainHandler.post(heartbeatRunnable)
        checkHandler?.postDelayed(checkRunnable, timeoutMs)
    }

    fun stop() {
        if (!running.compareAndSet(true, false)) {
            return
        }
        mainHandler.removeCallbacks(heartbeatRunnable)
        checkHandler?.removeCallbacksAndMessages(null)
        // quitSafely still runs messages that are already due, which is why checkRunnable tests
        // running first.
        thread.quitSafely()
    }

    private val heartbeatRunnable = object : Runnable {
        override fun run() {
            lastHeartbeatUptime.set(SystemClock.uptimeMillis())
            if (running.get()) {
                mainHandler.postDelayed(this, heartbeatIntervalMs)
            }
        }
    }

    private val checkRunnable = object : Runnable {
        override fun run() {
            if (!running.get()) {
                return
            }
            val now = SystemClock.uptimeMillis()
            // Uptime pauses in deep sleep, so sleep is not counted as blocking. With the last beat
            // at 10000 and a check at 15200, blocked is 5200, and a 5000 ms timeout fires.
            val blocked = now - lastHeartbeatUptime.get()
            if (blocked >= timeoutMs) {
                listener.onTimeout(blocked)
            } else {
                checkHandler?.postDelayed(this, heartbeatIntervalMs)
            }
        }
    }
}
