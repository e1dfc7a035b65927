/*
 * Exposes Handlers that post work to the shared worker thread or to the main thread.
 */
package com.calverex.smart.apm.core

import android.os.Handler
import android.os.Looper

object HandlerThread {
    val workerHandler = Handler(GlobalWorkThread.workerThread.looper)
    val mainHandler = Handler(Looper.getMainLooper())

}
