package com.calverex.smart.activator.home.entrance.autoscan.action

import android.os.Handler
import android.os.Looper

/**
 * The auto scan's countdown to starting the pairing on its own (missing in the first commit, written from
 * AutoScanViewModel, which makes it when the pairing starts by itself): [start] counts down from [seconds],
 * handing on each second left with its text; [stop] ends it. A second [start] while it runs changes nothing.
 */
class AutoScanDeviceCountDownKit(
    private val seconds: Int = 10,
    private val onTick: (Pair<Int, String>) -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var left = -1

    private val tick = object : Runnable {
        override fun run() {
            onTick(left to "${left}s")
            if (left > 0) {
                left--
                handler.postDelayed(this, 1000)
            } else {
                left = -1
            }
        }
    }

    fun start() {
        if (left >= 0) return
        left = seconds
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        left = -1
    }
}
