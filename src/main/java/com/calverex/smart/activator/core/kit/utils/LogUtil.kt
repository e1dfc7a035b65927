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
