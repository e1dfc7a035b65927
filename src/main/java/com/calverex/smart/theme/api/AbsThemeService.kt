/*
 * Abstract microservice that subclasses implement to register and remove theme callbacks and to
 * return the plain and per-activity callbacks they hold.
 */
package com.calverex.smart.theme.api

import com.calverex.smart.api.service.MicroService

abstract class AbsThemeService : MicroService() {
    abstract fun registerThemeCallback(callback: ThemeCallback)
    abstract fun registerActivityThemeCallback(activityName: String, callback: ActivityThemeCallback)
    abstract fun unregisterThemeCallback(callback: ThemeCallback)

    /**
     * Per-activity callbacks, keyed by the activity name given at registration.
     */
    abstract fun getActivityThemeCallbacks(): Map<String, ActivityThemeCallback>
    abstract fun getThemeCallbacks(): java.util.ArrayList<ThemeCallback>
}
