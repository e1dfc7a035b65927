package com.calverex.smart.activator.home.entrance.autoscan.enums

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * The auto scan's state (missing in the first commit, written from AutoScanViewModel): waiting for a radio
 * (no scan type usable), started, in progress, a device found ([Success]), a failure with its code, stopped,
 * or finished (the scan's timeout).
 */
sealed class AutoSearchState {
    object WaitForStart : AutoSearchState()
    object Start : AutoSearchState()
    object InProgress : AutoSearchState()
    object Stop : AutoSearchState()
    object Finished : AutoSearchState()
    data class Success(val device: ThingActivatorScanDeviceBean) : AutoSearchState()
    data class Failure(val code: Int) : AutoSearchState()
}
