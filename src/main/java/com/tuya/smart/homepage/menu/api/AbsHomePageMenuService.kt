package com.tuya.smart.homepage.menu.api

import android.app.Activity
import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * Base for menu services: one object serves both menu lookup by name and the per-page menu api.
 */
abstract class AbsHomePageMenuService : MicroService(), IHomePageMenuService, HomePageMenuApi {
    /** Reloads the menu's entries (the home page asks for it once a first family is made). */
    abstract fun refreshMenu()

    /** Opens the home's security page (the smart tab's intelligent security card). */
    abstract fun openIntelligentSecurity(context: Context)

    /** Opens the home's energy page (the smart tab's low carbon card). */
    abstract fun openLowCarbon(activity: Activity)
}
