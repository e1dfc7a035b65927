package com.calverex.smart.device.list.api.listener

/**
 * Told by the device data service each time the current home's device data is ready.
 */
interface IDeviceDataListener {

    fun onDeviceDataReady()
}
