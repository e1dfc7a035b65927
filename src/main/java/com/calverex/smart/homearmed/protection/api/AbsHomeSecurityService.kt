package com.calverex.smart.homearmed.protection.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener

/**
 * The home security service that the home page's security API forwards to.
 */
abstract class AbsHomeSecurityService : MicroService() {

    /**
     * Opens the home's security page.
     */
    abstract fun openSecurityPage(context: Context)

    /**
     * The home menu's name for [openSecurityPage].
     */
    fun openSecurity(context: Context) = openSecurityPage(context)

    /**
     * Tells the listener whether the home is a security home, whose menu shows the security entrance.
     */
    abstract fun checkEntrance(homeId: Long, listener: OnResultCallbackListener)

    /**
     * Handles a pushed message for the home; true when it is a security alert for that home.
     */
    abstract fun handleRouteData(homeId: Long, data: Map<String, Any>): Boolean
}
