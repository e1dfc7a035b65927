package com.calverex.smart.light.scene.ui.utils

import android.os.Handler
import android.os.Looper
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Runs, on the main thread, only the last block handed in within the wait: each call drops the
 * block that still waits and starts the wait anew.
 */
class DebounceUtil<T>(private val wait: Duration = 500.milliseconds) {

    private val handler = Handler(Looper.getMainLooper())

    private var pending: Runnable? = null

    fun debounce(block: () -> T) {
        pending?.let { handler.removeCallbacks(it) }
        val runnable = Runnable {
            pending = null
            block()
        }
        pending = runnable
        handler.postDelayed(runnable, wait.inWholeMilliseconds)
    }
}
