/*
 * Posts a callback to the main thread no earlier than leastTime ms after startTime; started 100 ms
 * ago with leastTime 300, it waits 200 ms.
 */
package com.calverex.smart.space.container.utils

import android.os.Handler
import android.os.Looper

object CommonUtil {

    fun runWithMinimumDelay(startTime: Long, leastTime: Long, doFun: () -> Unit) {
        val executeTime: Long = System.currentTimeMillis() - startTime
        val waitTime: Long = if (executeTime > leastTime) 0 else leastTime - executeTime
        Handler(Looper.getMainLooper()).postDelayed(doFun, waitTime)
    }
}
