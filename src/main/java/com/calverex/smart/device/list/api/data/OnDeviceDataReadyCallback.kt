package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Told by the device data service when the current home's devices and groups are loaded.
 * Callers override either name: onDeviceDataReady hands on to onDataReady.
 */
interface OnDeviceDataReadyCallback {

    fun onDeviceDataReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
        onDataReady(devices, groups)
    }

    fun onDataReady(devices: List<DeviceBean>, groups: List<GroupBean>) {}
}
