package com.calverex.security.vas.setting.emergency.bean

import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean

/**
 * @description: MonitorContactList
 */
data class MonitorContactListBean(
    val contacts: ArrayList<EmergencyContactBean>
)
