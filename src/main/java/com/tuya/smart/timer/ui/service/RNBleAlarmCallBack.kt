/*
 * Reports loaded alarm timers, possibly as a null list, or an error code and message.
 */
package com.tuya.smart.timer.ui.service

import com.calverex.smart.android.device.bean.AlarmTimerBean

interface RNBleAlarmCallBack {
    fun onTimersLoaded(list: List<AlarmTimerBean>?)

    fun onError(errorCode: Int, errorMsg: String)

    companion object
}
