package com.calverex.smart.personal.center.plug.plug

import com.calverex.smart.personal.core.bean.SingleServiceBean

/**
 * The third-party services row's data (ThirdServiceConfig.getVoiceServiceBean): the services, whether
 * the more-services page is the active one, and how many there are.
 */
class ThirdVoiceServiceBean {
    var services: List<SingleServiceBean> = emptyList()
    var isVoiceEnabled: Boolean = true
    var type: ThirdType = ThirdType.NONE
}
