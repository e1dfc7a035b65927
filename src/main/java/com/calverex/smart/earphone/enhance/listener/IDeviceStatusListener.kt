/*
 * Callbacks for a device, keyed by devId: removal, online status changes, and DP values as a map.
 */
package com.calverex.smart.earphone.enhance.listener

interface IDeviceStatusListener {
    /**
     * 设备移除
     */
    fun onRemoved(devId : String)

    /**
     * 设备在线状态变化
     */
    fun onStatusChanged(devId : String , online : Boolean)

    /**
     * 设备DP点信息回调
     */
    fun onDpUpdate(devId : String, dpStr : Map<String, Any>)
}
