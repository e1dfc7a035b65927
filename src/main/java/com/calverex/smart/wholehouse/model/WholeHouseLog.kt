package com.calverex.smart.wholehouse.model

import com.calverex.smart.android.common.utils.L

/** Logs the whole-house models' debug lines; the message is built only when it is logged. */
internal inline fun logd(message: () -> String) {
    L.d("WholeHouse", message())
}
