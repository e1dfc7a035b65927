package com.calverex.smart.activator.ui.kit.inter

import com.calverex.smart.activator.ui.kit.eventbus.model.StopAutoScanEventModel

/**
 * Hears, on the app's event bus, that a page asks the auto scan to stop (missing in the first commit, written
 * from AutoScanViewModel, which registers itself on the bus).
 */
interface StopAutoScanBehaviorEvent {
    fun onEventMainThread(eventModel: StopAutoScanEventModel?)
}
