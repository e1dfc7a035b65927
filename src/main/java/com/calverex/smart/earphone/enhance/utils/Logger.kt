package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.android.common.utils.L

/**
 * The earphone module's log: each level hands on to the app's log [L]; `logger` and `instance`
 * are this object itself, as its callers reach it through either.
 */
object Logger {
    @JvmStatic
    val logger: Logger get() = this

    @JvmStatic
    val instance: Logger get() = this

    fun verbose(tag: String, msg: String) = L.v(tag, msg)

    @JvmOverloads
    fun d(tag: String, msg: String, t: Throwable? = null) = L.d(tag, msg, t)

    @JvmOverloads
    fun debug(tag: String, msg: String, t: Throwable? = null) = L.d(tag, msg, t)

    @JvmOverloads
    fun i(tag: String, msg: String, t: Throwable? = null) = L.i(tag, msg, t)

    @JvmOverloads
    fun info(tag: String, msg: String, t: Throwable? = null) = L.i(tag, msg, t)

    @JvmOverloads
    fun w(tag: String, msg: String, t: Throwable? = null) = L.w(tag, msg, t)

    @JvmOverloads
    fun warn(tag: String, msg: String, t: Throwable? = null) = L.w(tag, msg, t)

    @JvmOverloads
    fun e(tag: String, msg: String, t: Throwable? = null) = L.e(tag, msg, t)

    @JvmOverloads
    fun error(tag: String, msg: String, t: Throwable? = null) = L.e(tag, msg, t)
}
