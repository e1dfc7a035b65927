package com.calverex.security.alarm.enums

/**
 * 解除告警动作
 * @see ACTION_CANCEL_ALARM
 * @see ACTION_CANCEL_ALARM_DISARM
 */
enum class CancelAlarmAction(var value: Int) {
    /**
     * 解除告警
     */
    ACTION_CANCEL_ALARM(0),

    /**
     * 解除告警并撤防
     */
    ACTION_CANCEL_ALARM_DISARM(1);
}
