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

/**
 * The other names the activator's files log under, each one line under the caller's tag or the
 * kit's: logV, logVerbose and logTrace verbose; activatorLog and logActivatorDebug debug;
 * logActivatorInfo, logEvent, logNotice and logWithTag info; logWarning a warning.
 */
fun logV(message: String?, tag: String = TAG) {
    L.v(tag, message.toString())
}

fun logVerbose(message: String?, tag: String = TAG) {
    logV(message, tag)
}

fun logTrace(message: String?, tag: String = TAG) {
    logV(message, tag)
}

fun activatorLog(message: String?, tag: String = TAG) {
    logD(message, tag)
}

fun logActivatorDebug(message: String?, tag: String = TAG) {
    logD(message, tag)
}

fun logActivatorInfo(message: String?, tag: String = TAG) {
    logI(message, tag)
}

fun logEvent(message: String?, tag: String = TAG) {
    logI(message, tag)
}

fun logNotice(message: String?, tag: String = TAG) {
    logI(message, tag)
}

fun logWithTag(message: String?, tag: String = TAG) {
    logI(message, tag)
}

fun logWarning(message: String?, tag: String = TAG) {
    logW(message, tag)
}
