package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.android.common.utils.L

private const val TAG = "ThingActivatorCoreKit"

/**
 * Debug log of the activator core kit, under one tag.
 */
fun d(msg: String) {
    L.d(TAG, msg)
}

/**
 * Debug line of the activator core kit, under the caller's tag or the kit's.
 */
fun logDebug(msg: String?, tag: String = TAG) {
    L.d(tag, msg.toString())
}

/**
 * The activator's one-line logs under the caller's tag or the kit's: logD debug, logI and logInfo
 * info, logW and logWarn warnings, logE and logError errors.
 */
fun logD(message: String?, tag: String = TAG) {
    L.d(tag, message.toString())
}

fun logI(message: String?, tag: String = TAG) {
    L.i(tag, message.toString())
}

fun logW(message: String?, tag: String = TAG) {
    L.w(tag, message.toString())
}

fun logE(message: String?, tag: String = TAG) {
    L.e(tag, message.toString())
}

fun logInfo(message: String?, tag: String = TAG) {
    logI(message, tag)
}

fun logWarn(message: String?, tag: String = TAG) {
    logW(message, tag)
}

fun logError(message: String?, tag: String = TAG) {
    logE(message, tag)
}
