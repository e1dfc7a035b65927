package com.calverex.smart.homepage.api

import com.calverex.smart.api.service.MicroService

/**
 * The home page's service: it holds one listener of the home page's state (background, home
 * switches). HomepageStateService is registered for it.
 */
abstract class AbsHomepageService : MicroService() {

    abstract fun setHomepageServiceListener(listener: HomepageServiceListener?)

    /** The home's rooms changed (the room management screens): the home page reloads them. */
    abstract fun notifyRoomListUpdated()
}
