package com.calverex.smart.device.list.api.util

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L

/**
 * Times the home page's first drawing: [start] (on entering the page or switching home) marks
 * the moment, and the first [record] after it (the list's first update) logs how long it took.
 * Later records log nothing until the next start.
 */
object FrameRecorder {

    private const val TAG = "FrameRecorder"
    private var startTime = 0L

    @JvmStatic
    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun startRecord() = start()

    /** Returns the time since the start in ms, or -1 when nothing was started. */
    @JvmStatic
    fun record(tag: String?): Long {
        if (startTime == 0L) {
            return -1
        }
        val cost = SystemClock.elapsedRealtime() - startTime
        startTime = 0L
        L.i(TAG, "home first frame ${tag.orEmpty()}: $cost ms")
        return cost
    }
}
