package com.calverex.smart.home.adv.api.event

/**
 * Asks the room device pages to reload after the rooms or their devices changed.
 */
class RoomDeviceRefreshEvent
