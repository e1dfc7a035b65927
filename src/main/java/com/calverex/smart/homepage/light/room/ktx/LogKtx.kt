package com.calverex.smart.homepage.light.room.ktx

import com.calverex.smart.android.common.utils.L

/**
 * Logs this text at debug level under the given tag (the device list's DSL tag by default).
 */
fun String.logd(tag: String = "DeviceListDSL") {
    L.d(tag, this)
}
