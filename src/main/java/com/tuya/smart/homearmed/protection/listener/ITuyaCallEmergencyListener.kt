/*
 * Callback that receives one emergency contact.
 */
package com.tuya.smart.homearmed.protection.listener

import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean

interface ITuyaCallEmergencyListener {
    fun onEmergencyContact(contact: EmergencyContactBean)
}
