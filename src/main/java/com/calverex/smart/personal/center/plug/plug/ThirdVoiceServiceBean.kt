package com.calverex.smart.personal.center.plug.plug

import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.uispec.list.plug.text.TextBean

/**
 * The third-party services row's data (ThirdServiceConfig.getVoiceServiceBean): the services, whether
 * the more-services page is the active one, and how many there are.
 */
class ThirdVoiceServiceBean : TextBean() {
    var services: List<SingleServiceBean> = emptyList()
    var isVoiceEnabled: Boolean = true
    var type: ThirdType = ThirdType.NONE
}
