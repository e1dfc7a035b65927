/*
 * Forwards each observed refreshing flag to the swipe layout's refresh indicator.
 */
package com.calverex.smart.rooms.devices

import com.calverex.smart.uispecs.component.SwipeToLoadLayout

internal class RoomDevicesPagerRefreshObserver(
    private val layout: SwipeToLoadLayout
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        layout.setRefreshing(it)
    }
}
