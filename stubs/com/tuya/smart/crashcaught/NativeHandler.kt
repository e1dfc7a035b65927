// Stand-in for the crash catcher's native side (a native library that catches native crashes and
// ANRs with signal handlers and writes their records; no registry serves it, and it can't be had
// here). It keeps the callbacks that the app registers and answers that it did not start, so only
// Java crashes are caught.
package com.tuya.smart.crashcaught

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

object NativeHandler {

    private val nativeCallbacks = CopyOnWriteArrayList<ICrashCallback>()
    private val anrCallbacks = CopyOnWriteArrayList<ICrashCallback>()

    /** False: no native catcher in this build. */
    @JvmStatic
    fun init(
        context: Context,
        appId: String,
        appVersion: String,
        logDir: String,
        catchNative: Boolean,
        catchAnr: Boolean
    ): Boolean = false

    @JvmStatic
    fun registerNativeCallback(callback: ICrashCallback) {
        nativeCallbacks.addIfAbsent(callback)
    }

    @JvmStatic
    fun unregisterNativeCallback(callback: ICrashCallback) {
        nativeCallbacks.remove(callback)
    }

    @JvmStatic
    fun registerAnrCallback(callback: ICrashCallback) {
        anrCallbacks.addIfAbsent(callback)
    }

    @JvmStatic
    fun unregisterAnrCallback(callback: ICrashCallback) {
        anrCallbacks.remove(callback)
    }
}
