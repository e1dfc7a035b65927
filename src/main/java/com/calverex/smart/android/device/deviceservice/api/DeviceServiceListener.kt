package com.calverex.smart.android.device.deviceservice.api

import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo
import com.calverex.smart.android.device.deviceservice.bean.ServiceResponse

/**
 * Callbacks for the discovery, sync, confirm and cancel exchanges. onConfirmed carries the permit
 * flag separately, so ServiceInfo.permit need not be read.
 */
interface DeviceServiceListener {
    /**
     * 发现到一个设备，通过此接口通知给app。
     *
     * @param serviceInfo 服务信息
     */
    fun onDiscovered(serviceInfo: ServiceInfo)

    /**
     * 服务同步回应。
     *
     * @param devId 设备ID
     * @param data 服务同步回应数据
     */
    fun onSyncResponse(devId: String, data: ServiceResponse)

    /**
     * 服务确认。
     *
     * @param serviceInfo 服务信息
     * @param permit 是否允许连接
     */
    fun onConfirmed(serviceInfo: ServiceInfo, permit: Boolean)

    /**
     * 服务解除关联。
     *
     * @param serviceCancel 解除关联信息
     */
    fun onCanceled(serviceCancel: ServiceCancel)
}
