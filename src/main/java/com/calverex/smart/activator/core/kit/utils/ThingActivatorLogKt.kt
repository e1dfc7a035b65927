package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.android.common.utils.L

/**
 * The activator's log: one line under the caller's tag, or the activator's own when none is given.
 * c and logInfo are info lines, e and logError errors, logDebug debug lines, g and logWarn warnings.
 */
object ThingActivatorLogKt {
    private const val TAG = "ThingActivator"

    @JvmStatic
    @JvmOverloads
    fun c(msg: String?, tag: String = TAG) {
        L.i(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String?, tag: String = TAG) {
        L.e(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun logDebug(msg: String?, tag: String = TAG) {
        L.d(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun g(msg: String?, tag: String = TAG) {
        L.w(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun logInfo(msg: String?, tag: String = TAG) {
        c(msg, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(msg: String?, tag: String = TAG) {
        e(msg, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun logWarn(msg: String?, tag: String = TAG) {
        g(msg, tag)
    }
}
