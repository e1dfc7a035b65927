package com.calverex.smart.device.info

import com.calverex.smart.android.network.Business

/** The device information look-ups (the cloud's device detail), as DeviceInfoManager answers them. */
interface IDeviceInfoManager {
    fun queryDeviceInfo(deviceId: String, listener: Business.ResultListener<DeviceInfoBean>)

    fun queryDeviceMatterInfo(deviceId: String, listener: Business.ResultListener<DeviceMatterInfoBean>)

    fun queryMeshSubDeviceInfo(meshId: String, deviceId: String, listener: Business.ResultListener<DeviceInfoBean>)

    fun onDestroy()
}
