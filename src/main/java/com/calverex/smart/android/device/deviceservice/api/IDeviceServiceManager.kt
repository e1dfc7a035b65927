package com.calverex.smart.android.device.deviceservice.api

import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo
import com.calverex.smart.android.device.deviceservice.bean.SupportServices
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Callers only learn whether a send succeeded through each IResultCallback. Replies arrive later
 * through listeners added with addDeviceServiceListener, so a listener must be registered before
 * calling serviceDiscovery or no discovery result is seen.
 */
interface IDeviceServiceManager {
    /**
     * 局域网服务能力发现，回应会回调到[DeviceServiceListener.onDiscovered]
     *
     * @param devId 设备ID
     * @param service 服务名称
     */
    fun serviceDiscovery(devId: String, service: String, callback: IResultCallback)

    /**
     * 服务同步
     *
     * @param devId 设备ID
     * @param serviceName 服务名称
     * @param serverDeviceIds 服务端设备ID
     * @param callback 回调
     */
    fun serviceSync(
        devId: String, serviceName: String,
        serverDeviceIds: List<String>, callback: IResultCallback
    )

    /**
     * 服务确认
     *
     * @param serviceInfo 服务信息
     * @param permit 是否允许
     * @param callback 回调
     */
    fun serviceConfirm(serviceInfo: ServiceInfo, permit: Boolean, callback: IResultCallback)

    /**
     * 服务取消
     *
     * @param serviceCancel 服务信息
     * @param callback 回调
     */
    fun serviceCancel(serviceCancel: ServiceCancel, callback: IResultCallback)

    /**
     * 设备通道直传
     *
     * @param devId 设备ID
     * @param data 数据
     * @param callback 回调
     */
    fun deviceServiceSendDataChanel(devId: String, data: String, callback: IResultCallback)

    /**
     * 客户端同步
     *
     * @param devId 设备ID
     * @param serviceName 服务名称
     * @param clientDeviceIds 客户端设备ID
     * @param callback 回调
     */
    fun clientSync(
        devId: String, serviceName: String,
        clientDeviceIds: List<String>, callback: IResultCallback
    )

    /**
     * 获取服务端设备
     *
     * @param service 服务名称
     */
    fun getServerDevices(service: String): MutableList<String>

    /**
     * 获取客户端设备
     *
     * @param service 服务名称
     */
    fun getClientDevices(service: String): MutableList<String>

    /**
     * 获取支持的服务
     *
     * @param devId 设备ID
     */
    fun getSupportServices(devId: String): SupportServices?

    /**
     * 添加设备服务监听
     *
     * @param listener 设备服务监听
     */
    fun addDeviceServiceListener(listener: DeviceServiceListener)

    /**
     * 删除设备服务监听
     *
     * @param listener 设备服务监听
     */
    fun removeDeviceServiceListener(listener: DeviceServiceListener)
}
