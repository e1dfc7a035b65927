/*
 * Implements IDeviceInfoManager by forwarding each query, arguments unchanged, to one
 * DeviceInfoBusiness created with the manager; onDestroy passes teardown to that same object.
 */
package com.calverex.smart.device.info

import com.calverex.smart.android.network.Business

class DeviceInfoManager : IDeviceInfoManager {

    /**
     * Nullable with safe calls at every use, but nothing in this class reassigns it, so every call
     * reaches this one instance.
     */
    private var business: DeviceInfoBusiness? = DeviceInfoBusiness()

    override fun queryDeviceInfo(
        deviceId: String,
        listener: Business.ResultListener<DeviceInfoBean>
    ) {
        business?.getDeviceInfo(deviceId, listener)
    }

    override fun queryDeviceMatterInfo(
        deviceId: String,
        listener: Business.ResultListener<DeviceMatterInfoBean>
    ) {
        business?.getDeviceMatterInfo(deviceId, listener)
    }

    override fun queryMeshSubDeviceInfo(
        meshId: String,
        deviceId: String,
        listener: Business.ResultListener<DeviceInfoBean>
    ) {
        business?.getMeshSubDeviceInfo(meshId, deviceId, listener)
    }

    override fun onDestroy() {
        business?.onDestroy()
    }
}
