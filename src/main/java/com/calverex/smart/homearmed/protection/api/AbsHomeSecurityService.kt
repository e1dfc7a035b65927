package com.calverex.smart.homearmed.protection.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * The home security service that the home page's security API forwards to.
 */
abstract class AbsHomeSecurityService : MicroService() {

    /**
     * Opens the home's security page.
     */
    abstract fun openSecurityPage(context: Context)

    /**
     * Handles a pushed message for the home; true when it is a security alert for that home.
     */
    abstract fun handleRouteData(homeId: Long, data: Map<String, Any>): Boolean
}
