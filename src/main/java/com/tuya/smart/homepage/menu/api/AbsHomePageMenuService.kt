package com.tuya.smart.homepage.menu.api

import com.calverex.smart.api.service.MicroService

/**
 * Base for menu services: one object serves both menu lookup by name and the per-page menu api.
 */
abstract class AbsHomePageMenuService : MicroService(), IHomePageMenuService, HomePageMenuApi {
    /** Reloads the menu's entries (the home page asks for it once a first family is made). */
    abstract fun refreshMenu()
}
