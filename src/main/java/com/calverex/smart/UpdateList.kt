package com.calverex.smart

import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.home.adv.api.event.HomeRefreshEvent
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.sdk.ThingSdk

/**
 * Asks the home page to reload its cards after [delayTime] ms.
 */
fun updateList(delayTime: Long) {
    ThingSdk.getEventBus().post(HomeOnlyCardRefreshEvent(delayTime))
}

/** [updateList] as the card editor calls it when it closes with nothing moved. */
fun sendEventDelayed(delayTime: Long) = updateList(delayTime)

/** The card editor saved the cards: the home page takes [list] as its cards. */
fun notifyHomeCardListChanged(list: List<HomeCardData>) {
    ThingSdk.getEventBus().post(HomeRefreshEvent(ArrayList(list)))
}

/** The home's card set changed as a whole ([type] says why): the home page reloads its cards. */
fun notifyHomeChanged(type: Int) {
    ThingSdk.getEventBus().post(HomeRefreshEvent())
}
