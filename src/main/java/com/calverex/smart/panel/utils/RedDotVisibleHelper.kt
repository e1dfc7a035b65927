package com.calverex.smart.panel.utils

import com.calverex.smart.android.base.utils.PreferencesUtil

/** A device's detail red dot: opening the device's detail page marks it seen, so it no longer shows. */
object RedDotVisibleHelper {
    fun updateVisible(devId: String) {
        PreferencesUtil.set("panel_red_dot_seen_$devId", true)
    }
}
