/*
 * One method per outcome of a device's restart requests: new timer ids, update or reboot success,
 * timer list, idle, error.
 */
package com.calverex.smart.device.restart.sdk.business

import com.calverex.smart.device.restart.sdk.bean.DeviceTimerWrapperBean

interface IDeviceRestartResultListener {
    fun onTimerIdsReceived(tids: List<String>?)
    fun onUpdateSuccess()
    fun onImmediateSuccess()
    fun onTimerListReceived(timers: List<DeviceTimerWrapperBean>?)
    fun onIdle()
    fun onError(code: String?, error: String?)
}
