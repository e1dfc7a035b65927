package com.calverex.smart.android.device.bridge.api

import com.calverex.smart.sdk.api.IResultCallback

/**
 * Each request method pairs with a DeviceBridgeListener callback: the check call with the info
 * response, configure with the configure response, status with the status response.
 */
interface IDeviceBridgeManager {
    /**
     * add DeviceBridgeListener to update listening
     *
     * @param devId    devId
     * @param listener listener
     */
    fun addDeviceBridgeListener(devId: String, listener: DeviceBridgeListener)

    /**
     * remove DeviceBridgeListener.
     *
     * @param devId    devId
     * @param listener listener
     */
    fun removeDeviceBridgeListener(devId: String, listener: DeviceBridgeListener)

    /**
     * check wifi bridge info if has changed
     *
     * @param devId    devId
     * @param callback Callback is only used to receive errorInfo
     */
    fun checkDeviceBridgeInfo(devId: String, callback: IResultCallback)

    /**
     * start wifi bridge function
     *
     * @param devId    devId
     * @param enable   1: start wifi bridge  0: stop wifi bridge
     * @param ssid     wifi ssid
     * @param passwd   wifi pwd
     * @param isHide   is hide when wifi bridge work
     * @param isFollow is follow router ssid when it has changed
     * @param callback Callback is only used to receive errorInfo
     */
    fun deviceBridgeConfigure(
        devId: String,
        enable: Int,
        ssid: String,
        passwd: String?,
        isHide: Int,
        isFollow: Int,
        callback: IResultCallback
    )

    /**
     * check wifi bridge connect list
     *
     * @param devId    devId
     * @param callback Callback is only used to receive errorInfo
     */
    fun getBridgeConnectStatus(devId: String, callback: IResultCallback)
}
