package com.calverex.smart

import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.sdk.ThingSdk

/**
 * Asks the home page to reload its cards after [delayTime] ms.
 */
fun updateList(delayTime: Long) {
    ThingSdk.getEventBus().post(HomeOnlyCardRefreshEvent(delayTime))
}
