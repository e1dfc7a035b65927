/*
 * Contract for asking a low-power device, named by its id, to wake, with the outcome delivered
 * through the callback.
 */
package com.calverex.smart.sdk.api

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.enums.LowPowerAwakeRsp

interface LowPowerDevAwakeListener {
    fun lowPowerDeviceAwake(devId: String, timeout: Long, callback: IThingResultCallback<LowPowerAwakeRsp>)
}
