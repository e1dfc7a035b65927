/*
 * Keeps registered theme callbacks in a copy-on-write list and per-activity callbacks in a map
 * keyed by activity name.
 */
package com.tuya.smart.theme

import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ActivityThemeCallback
import com.calverex.smart.theme.api.ThemeCallback
import java.util.concurrent.CopyOnWriteArrayList

class ThemeServiceImpl : AbsThemeService() {

    @JvmField
    val callbacks = CopyOnWriteArrayList<ThemeCallback>()
    @JvmField
    val activityCallbacks = HashMap<String, ActivityThemeCallback>(8)

    override fun getActivityThemeCallbacks(): Map<String, ActivityThemeCallback> {
        return activityCallbacks
    }

    override fun getThemeCallbacks(): ArrayList<ThemeCallback> {
        // Returns a snapshot copy, so callers can iterate or edit it while callbacks register or
        // unregister.
        return ArrayList(callbacks)
    }

    override fun registerActivityThemeCallback(activityName: String, activityThemeCallback: ActivityThemeCallback) {
        activityCallbacks[activityName] = activityThemeCallback
    }

    override fun registerThemeCallback(callback: ThemeCallback) {
        callbacks.add(callback)
    }

    override fun unregisterThemeCallback(callback: ThemeCallback) {
        // Only the first matching entry is removed, so a callback added twice stays registered
        // once.
        callbacks.remove(callback)
    }
}
