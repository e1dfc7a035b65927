/*
 * Opens an Activity chosen by a route name. A static map links each name to an Activity class. The
 * bundle is copied into the Intent as extras. When requestCode is positive and the context is an
 * Activity, the screen starts for a result; otherwise it starts normally.
 */
package com.tuya.security.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.security.ui.activity.abnormal.AbnormalDeviceActivity
import com.tuya.security.ui.activity.setting.ModeSettingActivity
import com.tuya.security.ui.activity.setting.SecurityModeDelayActivity
import com.tuya.security.ui.activity.setting.SecurityModeDeviceListActivity
import com.calverex.smart.api.module.ModuleApp

class ArmedRoute : ModuleApp() {

    override fun route(context: Context, route: String?, bundle: Bundle, requestCode: Int) {
        // A null or unknown route does nothing. Keys must match exactly, including the lowercase
        // "abnormalDeviceActivity".
        if (route?.let { routes.containsKey(it) } == true) {
            val clazz: Class<*>? = routes[route]
            val intent = clazz?.let { Intent(context, it) }
            bundle.let {
                intent?.putExtras(it)
            }
            if (requestCode > 0 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    companion object {

        /**
         * Filled once in the companion's init block and shared by every instance.
         */
        private val routes: MutableMap<String, Class<*>> = HashMap()
        init {
            routes["SecurityModeDeviceListActivity"] = SecurityModeDeviceListActivity::class.java
            routes["SecurityModeDelayActivity"] = SecurityModeDelayActivity::class.java
            routes["abnormalDeviceActivity"] = AbnormalDeviceActivity::class.java
            routes["modeSetting"] = ModeSettingActivity::class.java
        }
    }
}
