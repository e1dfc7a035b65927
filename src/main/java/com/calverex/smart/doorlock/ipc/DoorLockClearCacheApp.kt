/*
 * Clears the door-lock shared-preference store when the global clear-cache module event arrives;
 * route does nothing.
 */
package com.calverex.smart.doorlock.ipc

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.doorlock.ipc.utils.DoorLockSharePreferenceUtil

class DoorLockClearCacheApp : ModuleApp() {
    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        // TextUtils.equals gives false for a null eventName, so no clearing happens.
        if (TextUtils.equals(eventName, CLEAR_CACHE)) {
            DoorLockSharePreferenceUtil.clear()
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {}

    companion object {
        private const val CLEAR_CACHE = "global_clear_event"
    }
}
