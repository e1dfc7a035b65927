package com.calverex.smart.android.device.bridge.api

import com.calverex.smart.android.device.bridge.bean.DeviceBridgeConfigure
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeConnectStatus
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeInfo

 /**
  * Callbacks for one device's bridge; results arrive here rather than through the IResultCallback
  * passed to the manager calls.
  */
 interface DeviceBridgeListener {
    /**
     * need realize this method to update wifi bridge info
     *
     * @param data [DeviceBridgeInfo]
     */
    fun onDeviceBridgeInfoResponse(data: DeviceBridgeInfo)

    /**
     * need realize this method to update connect station info
     *
     * @param connectInfo [DeviceBridgeConnectStatus]
     */
    fun onDeviceBridgeStatusResponse(connectInfo: DeviceBridgeConnectStatus)

    /**
     * need realize this method to check configure is ok or not
     *
     * @param configureInfo info
     */
    fun onDeviceBridgeConfigureResponse(configureInfo: DeviceBridgeConfigure)
}
