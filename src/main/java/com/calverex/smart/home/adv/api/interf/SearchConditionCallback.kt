package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

/**
 * Gets the conditions chosen in the device search condition dialog; null when none are chosen.
 */
interface SearchConditionCallback {
    fun onCompleteSelected(data: DeviceSearchConditionsBean?)
}
