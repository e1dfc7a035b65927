/*
 * Shares one LooperMonitor for the main looper, created when the companion is first used.
 */
package com.calverex.smart.apm.core

import android.os.Looper

internal class MainLooperMonitor private constructor() {


    companion object {
        val monitor = LooperMonitor(Looper.getMainLooper())
    }

}
