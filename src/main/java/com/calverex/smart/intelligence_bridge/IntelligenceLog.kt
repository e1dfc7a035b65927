package com.calverex.smart.intelligence_bridge

import com.calverex.smart.android.common.utils.L

/**
 * Logs an intelligence tab message at info level.
 */
fun log(msg: String) {
    L.i("Intelligence", msg)
}
