package com.calverex.smart.activator.plug.mesosphere.api

import android.app.Activity
import com.calverex.smart.android.ble.api.ScanType
import com.tuya.smart.activator.config.api.IResponse

/**
 * The nearby-device discovery: its pop-up, and its scan (all kinds, or all but the given ones).
 */
interface IThingDiscover {
    fun showDiscoverPop(activity: Activity)

    fun startScan(response: IResponse)

    fun stopScan()

    fun startScanWithTypes(response: IResponse, exitTypeList: List<ScanType>?)
}
