/*
 * Helpers that start a named HandlerThread and check whether the current thread is the main
 * looper's thread.
 */
package com.calverex.smart.apm.core

import android.os.Looper

fun String.startThread(): android.os.HandlerThread {
    return android.os.HandlerThread(this).apply { start() }
}

fun isMainThread(): Boolean {
    return Thread.currentThread() == Looper.getMainLooper().thread
}
