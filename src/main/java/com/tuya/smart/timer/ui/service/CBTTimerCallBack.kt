/*
 * Reports the outcome of a timer request: either a nullable alarm timer list, or an error code and
 * message.
 */
package com.tuya.smart.timer.ui.service

import com.calverex.smart.android.device.bean.AlarmTimerBean

/**
 * 请求cbt定时任务使用的callback
 */
interface CBTTimerCallBack {
    fun onSuccess(list: List<AlarmTimerBean>?)

    fun onError(errorCode: Int, errorMsg: String)

    companion object
}
