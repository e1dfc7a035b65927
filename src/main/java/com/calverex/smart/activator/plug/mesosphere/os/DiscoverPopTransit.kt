/*
 * Forwards the discovery popup and scan calls to the device discover service, which it looks up on
 * first use and then reuses.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.app.Activity
import com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService
import com.tuya.smart.activator.config.api.IResponse
import com.calverex.smart.activator.plug.mesosphere.api.IThingDiscover
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.api.service.MicroServiceManager

object DiscoverPopTransit : IThingDiscover {

    /**
     * Holds the cached lookup result; it stays null until the service manager returns an instance.
     */
    private var discoverService: ActivatorDeviceDiscoverService? = null

    /**
     * A null result is not cached, so the lookup repeats on each call until a service is found;
     * while none exists, every public method here does nothing.
     */
    private fun getDiscoverService(): ActivatorDeviceDiscoverService? {
        if (discoverService == null)
            discoverService =
                MicroServiceManager.getInstance()
                    .findService(ActivatorDeviceDiscoverService::class.java.name) as ActivatorDeviceDiscoverService?
        return discoverService
    }


    override fun showDiscoverPop(activity: Activity) {
        getDiscoverService()?.showDiscoverPop(activity)
    }

    override fun startScan(response: IResponse) {
        getDiscoverService()?.startScan(response)
    }

    override fun stopScan() {
        getDiscoverService()?.stopScan()
    }

    override fun startScanWithTypes(response: IResponse, exitTypeList: List<ScanType>?) {
        getDiscoverService()?.startScanWithTypes(response, exitTypeList)
    }

}
