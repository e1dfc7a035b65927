/*
 * Runs an action on the main thread: inline when already there, otherwise posted to a shared
 * main-looper Handler.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun runOnMainThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        mainHandler.post(action)
    }
}
