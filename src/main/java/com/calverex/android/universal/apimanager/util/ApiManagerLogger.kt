/*
 * Writes API manager errors to the log under one tag, limiting how often entries that carry an
 * exception are logged in full.
 */
package com.calverex.android.universal.apimanager.util

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L

/**
 * API 管理器日志器，用以管理日志输出频率
 */
object ApiManagerLogger {
    /** The callers' name for this one instance. */
    val instance: ApiManagerLogger get() = this

    private val lastReportTimes = mutableMapOf<String, Long>()

    fun logError(msg: String) {
        L.e("ModuleInvokeLogger", msg)
    }

    @JvmOverloads
    fun logThrottled(module: String, method: String, msg: String, cause: Throwable? = null) {
        if (cause != null) {
            val lastReportTime = lastReportTimes[method] ?: 0L
            val currentTime = SystemClock.elapsedRealtime()
            // Limits by method name, not module: a second failure of the same method within 5000
            // ms of the last full entry is logged as SKIPPED without its stack trace, and only
            // full entries reset the timer.
            if (currentTime - lastReportTime > 1000 * 5) {
                L.e(
                        "ModuleInvokeLogger",
                        "[$module.$method] $msg",
                        cause
                )
                lastReportTimes[method] = currentTime
            } else {
                L.e("ModuleInvokeLogger", "[$module.$method][SKIPPED] $msg")
            }
        } else {
            L.e("ModuleInvokeLogger", msg)
        }
    }
}
