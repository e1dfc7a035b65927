package com.calverex.security.alarm.enums

/**
 * Error codes for the alarm-voice switch, each with an integer value.
 */
enum class SDKErrorCode(var value: Int) {
    ENABLE_ALARM_VOICE(900004),
    DISABLE_ALARM_VOICE(900005);
}
