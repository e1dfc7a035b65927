package com.calverex.smart

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Device list filter that keeps every device.
 */
internal class DeviceFilter : IDeviceFilter<DeviceBean> {
    override fun filter(list: List<DeviceBean>): List<DeviceBean> {
        // No device is filtered out; the list is returned as it is.
        return list
    }
}
