/*
 * Routes each call to L with the TAG below, mapping a null message to an empty string. log, i and
 * info write at info level, print and d at debug, w at warning, and e, error and logError at
 * error, the last two with their cause.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.android.common.utils.L

/**
 * The space pages' logger: every line goes to the app's log under one tag.
 */
object SpaceLogUtil {

    private const val TAG = "SpaceContainer"

    val instance: SpaceLogUtil
        get() = this

    fun log(msg: String?) {
        L.i(TAG, msg ?: "")
    }

    fun print(msg: String?) {
        L.d(TAG, msg ?: "")
    }

    fun d(msg: String?) {
        L.d(TAG, msg ?: "")
    }

    fun i(msg: String?) {
        L.i(TAG, msg ?: "")
    }

    fun info(msg: String?) {
        L.i(TAG, msg ?: "")
    }

    fun w(msg: String?) {
        L.w(TAG, msg ?: "")
    }

    fun e(msg: String?) {
        L.e(TAG, msg ?: "")
    }

    fun error(msg: String?, cause: Throwable?) {
        L.e(TAG, msg ?: "", cause)
    }

    fun logError(msg: String?, cause: Throwable?) {
        L.e(TAG, msg ?: "", cause)
    }
}
