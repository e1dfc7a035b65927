/*
 * Wraps a list of emergency contacts as one data object.
 */
package com.tuya.security.vas.setting.emergency.bean

import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean

data class MonitorContactListBean(
    val contacts: ArrayList<EmergencyContactBean>)
