package com.tuya.smart.homearmed.protection.listener

import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean

/**
 * Receives one emergency contact to call.
 */
interface ITuyaCallEmergencyListener {
    fun onEmergencyContact(contact: AlarmContactBean)
}
