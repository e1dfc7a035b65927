package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.android.common.utils.L

private const val TAG = "ThingActivatorCoreKit"

/**
 * Debug log of the activator core kit, under one tag.
 */
fun d(msg: String) {
    L.d(TAG, msg)
}
