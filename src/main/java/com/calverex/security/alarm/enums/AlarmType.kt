package com.calverex.security.alarm.enums

/**
 * 触发报警类型: the alarm that AlarmModel.triggerAlarm asks the cloud to raise, posted as its value.
 * The codes are the ones the older tree's SosAlarmType gives the same three SOS alarms.
 */
enum class AlarmType(val value: Int) {
    /**
     * 恐慌
     */
    SOS_PANIC(8),

    /**
     * 紧急
     */
    SOS_EMERGENCY(9),

    /**
     * 火警
     */
    SOS_FIRE(5);
}
