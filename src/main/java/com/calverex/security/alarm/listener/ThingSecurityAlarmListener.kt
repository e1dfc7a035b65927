package com.calverex.security.alarm.listener

import com.calverex.security.alarm.enums.SDKErrorCode

/**
 * Description: alarm 回调对象
 */
interface ThingSecurityAlarmListener {
    /**
     * 告警开启
     */
    fun onAlarmEnabled()

    /**
     * 告警触发
     */
    fun onAlarmTriggered()

    /**
     * 告警消除
     */
    fun onAlarmCancelled()

    /**
     * 告警停止，包括告警升级陪
     */
    fun onAlarmStopped()

    /**
     * 告警操作出错
     */
    fun onAlarmError(errorType: SDKErrorCode?, errorMessage: String?)

    /**
     * 告警语音开关状态发生改变
     * @param on if the voice on
     */
    fun onVoiceSwitchChanged(on: Boolean)
}
