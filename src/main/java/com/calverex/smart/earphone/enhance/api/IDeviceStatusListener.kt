/*
 * Callbacks keyed by device id for online status, property updates and removal by the app user.
 */
package com.calverex.smart.earphone.enhance.api

interface IDeviceStatusListener {
    // 设备的在线状态发生改变
    fun onStatusChanged(devId: String, online: Boolean)

    // 设备的基础属性信息发生改变
    fun onDpUpdate(devId: String, dpStr: Map<String, Any>)

    // 设备由app用户侧移除
    fun onRemoved(devId: String)
}
