/*
 * Declares what a scan's caller hears from ThingActivatorScanManager: found devices and failures
 * from its channels, and the scan's end.
 */
package com.calverex.smart.activator.core.kit.callback

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean

/**
 * What a scan started through ThingActivatorCoreKit.getScanDeviceManager() reports.
 */
interface ThingActivatorScanCallback {

    /**
     * The scan manager calls this only when the builder's timeout runs out; a scan ended by
     * stopScan reports no finish.
     */
    fun scanFinish()

    fun deviceUpdate(updateInfo: ThingActivatorScanDeviceBean)

    fun deviceStepUpdate(step: ThingActivatorScanDeviceBean)

    fun deviceFound(scanBean: ThingActivatorScanDeviceBean)

    fun scanFailure(scanFailureBean: ThingActivatorScanFailureBean)
}
