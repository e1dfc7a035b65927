package com.calverex.smart.activator.device.discover

import android.app.Activity
import com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager
import com.calverex.smart.android.ble.api.ScanType
import com.tuya.smart.activator.config.api.IResponse

/**
 * The device-discover plug-in's service (missing in the first commit, written from its callers, the
 * entrance service's discovery): the scan and the pop-up are the discovery manager's.
 */
class ActivatorDeviceDiscoverServiceImpl : ActivatorDeviceDiscoverService() {

    override fun showDiscoverPop(activity: Activity) {
        ThingDeviceDiscoverManager.getInstance().popResponseView(activity)
    }

    override fun startScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan2(response)
    }

    override fun stopScan() {
        ThingDeviceDiscoverManager.getInstance().stopScan2()
    }

    override fun startScanWithTypes(response: IResponse, exitTypeList: List<ScanType>?) {
        ThingDeviceDiscoverManager.getInstance().startScanWithTypes(response, exitTypeList)
    }
}
