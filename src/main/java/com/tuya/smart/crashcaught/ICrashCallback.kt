/*
 * Crash callback receiving the log path, emergency text and stack trace.
 */
package com.tuya.smart.crashcaught

import androidx.annotation.Keep

@Keep
interface ICrashCallback {
    /**
     * The empty default body makes overriding optional.
     */
    fun onResult(path: String, emergency: String, stackTrace: String) {}
}
