/*
 * Routes two fixed target names to their activities. route looks the target up in a static map,
 * copies the bundle into an intent and starts the activity. Targets that are not in the map are
 * ignored without any error.
 */
package com.tuya.security.armed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.security.armed.ui.activity.SecurityHomeActivity
import com.tuya.smart.homearmed.protection.activity.ArmedSosAlarmingActivity
import com.calverex.smart.api.module.ModuleApp

class ArmedApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (routes.containsKey(target)) {
            val clazz: Class<*> = routes[target]!!
            val intent = Intent(context, clazz)
            intent.putExtras(bundle)
            // A request code of 0 or less, or a context that is not an Activity, falls back to a
            // plain startActivity, so no result comes back.
            if (requestCode > 0 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    companion object {

        private val routes: MutableMap<String, Class<*>> = HashMap()

        init {
            routes.put("ty_home_security_page", SecurityHomeActivity::class.java)
            routes.put("securityAlarming", ArmedSosAlarmingActivity::class.java)
        }
    }
}
