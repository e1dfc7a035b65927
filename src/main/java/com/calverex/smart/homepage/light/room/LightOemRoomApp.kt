/*
 * Module entry point that ignores routing and reacts only to the global user event by resetting or
 * clearing LightWeatherUIDataManager.
 */
package com.calverex.smart.homepage.light.room

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp

class LightOemRoomApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        if (eventName == "global_user_event") {
            // A null bundle or an absent "login" key evaluates to false, so such events take the
            // logout path.
            if (bundle?.getBoolean("login") ?: false) {
                LightWeatherUIDataManager.reset()
            } else {
                LightWeatherUIDataManager.onLogout()
            }
        }
    }
}
