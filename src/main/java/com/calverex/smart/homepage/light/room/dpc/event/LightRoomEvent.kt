/*
 * Declares a contract for supplying a ThingLiveData stream of String events.
 */
package com.calverex.smart.homepage.light.room.dpc.event

import com.calverex.android.eventbus.ThingLiveData

interface LightRoomEvent {
    fun getEventLiveData(): ThingLiveData<String>
}
