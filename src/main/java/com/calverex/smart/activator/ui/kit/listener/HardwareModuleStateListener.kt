package com.calverex.smart.activator.ui.kit.listener

import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState

/** Hears a radio's state change (missing in the first commit, written from AutoScanViewModel). */
interface HardwareModuleStateListener {
    fun onModuleStateChanged(state: HardwareModuleState)
}
