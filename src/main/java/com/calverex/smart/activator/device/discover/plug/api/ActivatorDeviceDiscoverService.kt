/*
 * Abstract micro-service for nearby-device discovery: one method shows the found-devices pop-up,
 * the others start a scan that reports through an IResponse, optionally with a scan-type list, or
 * stop it.
 */
package com.calverex.smart.activator.device.discover.plug.api

import android.app.Activity
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.api.service.MicroService
import com.tuya.smart.activator.config.api.IResponse

/**
 * The device-discover plug-in's service: the nearby-device pop-up and its scan.
 */
abstract class ActivatorDeviceDiscoverService : MicroService() {
    abstract fun showDiscoverPop(activity: Activity)

    abstract fun startScan(response: IResponse)

    abstract fun stopScan()

    abstract fun startScanWithTypes(response: IResponse, exitTypeList: List<ScanType>?)
}
