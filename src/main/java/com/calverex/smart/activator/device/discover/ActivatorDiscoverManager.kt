package com.calverex.smart.activator.device.discover

import android.app.Activity
import com.calverex.smart.activator.plug.mesosphere.AbsActivatorEntranceService
import com.calverex.smart.activator.plug.mesosphere.api.IThingDiscover
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.common.ktx.serviceOf
import com.tuya.smart.activator.config.api.IResponse

/**
 * The home's discovery of devices near the phone, which the activator starts from the home page:
 * the scan and the discovered-devices pop-up are the activator entrance service's discovery
 * (getDiscover); with no entrance service registered, each call does nothing. The home holds no
 * discovery state of its own, so reset (called before the device list opens the activator) has
 * nothing to drop.
 */
object ActivatorDiscoverManager {

    private val discover: IThingDiscover?
        get() = serviceOf<AbsActivatorEntranceService>()?.getDiscover()

    fun reset() {
    }

    fun startScan(response: IResponse) {
        discover?.startScan(response)
    }

    fun startScanWithTypes(response: IResponse, types: List<ScanType>) {
        discover?.startScanWithTypes(response, types)
    }

    fun stopScan() {
        discover?.stopScan()
    }

    fun startDiscover(activity: Activity) {
        discover?.showDiscoverPop(activity)
    }
}
