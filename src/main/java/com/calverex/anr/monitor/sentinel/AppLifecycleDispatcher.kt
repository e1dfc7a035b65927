/*
 * Turns activity start and stop callbacks into app-level foreground and background events by
 * counting started activities. Foreground fires at once when the count goes from zero to one.
 * Background is posted on the main looper 500 ms after the count drops to zero, and a start within
 * that delay cancels it.
 */
package com.calverex.anr.monitor.sentinel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger

class AppLifecycleDispatcher(
    private val onForeground: () -> Unit,
    private val onBackground: () -> Unit
) : Application.ActivityLifecycleCallbacks {

    private val startedCount = AtomicInteger(0)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Checks the count again when it runs, so background is reported only if no activity has
     * started since it was posted.
     */
    private val backgroundRunnable = Runnable {
        if (startedCount.get() == 0) {
            onBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        val count = startedCount.incrementAndGet()
        // Only the move from zero to one reports foreground, so opening a second activity adds to
        // the count without another callback.
        if (count == 1) {
            handler.removeCallbacks(backgroundRunnable)
            onForeground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The count is clamped at zero so that a stop without a matching start cannot keep the app
        // in the foreground. The stored counter itself never goes below zero.
        var count: Int
        // The compare-and-set loop retries when another update lands between the read and the
        // write.
        do {
            val current = startedCount.get()
            count = if (current > 0) current - 1 else 0
        } while (!startedCount.compareAndSet(current, count))
        if (count == 0) {
            handler.postDelayed(backgroundRunnable, BACKGROUND_DELAY_MS)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private companion object {
        private const val BACKGROUND_DELAY_MS = 500L
    }
}
