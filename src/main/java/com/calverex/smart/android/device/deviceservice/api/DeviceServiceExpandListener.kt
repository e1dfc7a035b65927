package com.calverex.smart.android.device.deviceservice.api

/**
 * Adds a raw per-device response hook on top of DeviceServiceListener, so a single registered
 * listener can receive both the parsed callbacks and the raw reply string.
 */
interface DeviceServiceExpandListener : DeviceServiceListener {
    /**
     * 设备回应。
     *
     * @param devId 设备ID
     * @param responseData 回应数据
     */
    fun onDeviceResponse(devId: String, responseData: String)
}
