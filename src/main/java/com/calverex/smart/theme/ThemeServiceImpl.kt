package com.calverex.smart.theme

import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ActivityThemeCallback
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stores registered theme listeners: general callbacks in a list and per-activity callbacks keyed
 * by activity name.
 */
@ThingService
class ThemeServiceImpl: AbsThemeService() {
    /**
     * Copy-on-write lets registration run while other threads iterate.
     */
    private val callbacks = CopyOnWriteArrayList<ThemeCallback>()
    /**
     * Registering an activity name again replaces its earlier callback.
     */
    private val activityCallbacks = HashMap<String, ActivityThemeCallback>(8)

    override fun getActivityThemeCallbacks(): Map<String, ActivityThemeCallback> {
        // Returns the live map, not a copy.
        return activityCallbacks
    }

    override fun getThemeCallbacks(): ArrayList<ThemeCallback> {
        // Returns a copy; changing it leaves the registered list untouched.
        return ArrayList(callbacks)
    }

    override fun registerActivityThemeCallback(
        activityName: String,
        activityThemeCallback: ActivityThemeCallback
    ) {
        activityCallbacks[activityName] = activityThemeCallback
    }

    override fun registerThemeCallback(callback: ThemeCallback) {
        callbacks.add(callback)
    }

    override fun unregisterThemeCallback(callback: ThemeCallback) {
        callbacks.remove(callback)
    }

}
