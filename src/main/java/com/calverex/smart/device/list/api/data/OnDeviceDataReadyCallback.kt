package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Told by the device data service when the current home's devices and groups are loaded.
 */
interface OnDeviceDataReadyCallback {

    fun onDeviceDataReady(devices: List<DeviceBean>, groups: List<GroupBean>)
}
