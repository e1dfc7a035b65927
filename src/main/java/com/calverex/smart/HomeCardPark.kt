package com.calverex.smart

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.event.DeviceAddedEvent
import com.calverex.smart.sdk.ThingSdk

/**
 * Settles device and group cards that the cloud has just added to the home's card page: the card
 * page is told (DeviceAddedEvent on the app's event bus), reloads its cards and scrolls to the
 * last one. ids and isGroups go in the same order.
 */
fun park(ids: List<String>, isGroups: List<Boolean>) {
    L.i("HomeCardPark", "park ids=$ids isGroups=$isGroups")
    ThingSdk.getEventBus().post(DeviceAddedEvent())
}
