/*
 * Mutable holder of devices for activation, tagged with the page it came from.
 */
package com.calverex.smart.common_card_api.activation.bean

import com.calverex.smart.common_card_api.activation.ActivationFrom
import com.calverex.smart.sdk.bean.DeviceBean

data class ActivationDataBean(
    var data: List<DeviceBean> = mutableListOf(),
    var from : ActivationFrom = ActivationFrom.CURRENT_PAGE
)
