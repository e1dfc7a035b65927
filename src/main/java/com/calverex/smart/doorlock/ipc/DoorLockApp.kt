package com.calverex.smart.doorlock.ipc

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp

/**
 * The door lock calling module (module table, global_user_event): once a user signs in it hears the
 * doorbell SDK's calls, so that a door lock's ring opens its calling page; signing out stops it.
 */
class DoorLockApp : ModuleApp() {

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        if (TextUtils.equals(eventName, USER_EVENT)) {
            if (bundle?.getBoolean("login") == true) {
                DoorLockApplication.registerDoorBellObserver()
            } else {
                DoorLockApplication.unregisterDoorBellObserver()
            }
        }
    }

    /** The calling page opens from its own route, so this module routes nothing. */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {}

    companion object {
        private const val USER_EVENT = "global_user_event"
    }
}
