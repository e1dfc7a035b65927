package com.tuya.security.base.presenter

import com.calverex.security.alarm.bean.AlarmResult
import com.calverex.security.alarm.listener.ThingSecurityAlarmListener

/**
 * An alarm listener that also hears the alarm's messages: a new alarm (onAlarmTriggered) and the
 * alarm voice notice, whose lines come in the app's language with the time the alarm went off.
 */
interface TuyaSecurityAlarmMessageListener : ThingSecurityAlarmListener {
    fun O(voiceModeList: List<AlarmResult.DataBean.VoiceModeBean>?, triggerTime: String)
}
