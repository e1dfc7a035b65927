/*
 * Maps route name strings to protection-module activities and starts the matching one. The map is
 * filled once in the companion object's initializer and is shared by every instance. route looks
 * up the class, copies any bundle into an Intent, and chooses between a start that expects a
 * result and a plain start.
 */
package com.tuya.smart.homearmed.protection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.homearmed.protection.activity.ArmedDeviceBypassActivity
import com.tuya.smart.homearmed.protection.activity.ArmedEmergencyAddActivity
import com.tuya.smart.homearmed.protection.activity.ArmedEmergencyOrderActivity
import com.tuya.smart.homearmed.protection.activity.ArmedModeDelayActivity
import com.tuya.smart.homearmed.protection.activity.ArmedModeDeviceListActivity
import com.tuya.smart.homearmed.protection.activity.ArmedModeSecurityActivity
import com.tuya.smart.homearmed.protection.activity.ArmedModeSettingActivity
import com.tuya.smart.homearmed.protection.activity.ArmedSosAlarmingActivity
import com.tuya.smart.homearmed.protection.activity.ProtectionGatewayActivity
import com.calverex.smart.api.module.ModuleApp

class ProtectionApp : ModuleApp() {

    companion object {

        /**
         * Values are activity classes, used directly as the Intent target.
         */
        private val routes: MutableMap<String, Class<out Any>> = HashMap()

        init {
            routes["ty_home_security_page"] = ProtectionGatewayActivity::class.java
            routes["security_protection_mode_settings"] = ArmedModeSettingActivity::class.java
            routes["security_protection_device_bypass"] = ArmedDeviceBypassActivity::class.java
            routes["security_protection_sos_alarming"] = ArmedSosAlarmingActivity::class.java
            routes["security_protection_emergency_add"] = ArmedEmergencyAddActivity::class.java
            routes["security_protection_emergency_order"] = ArmedEmergencyOrderActivity::class.java
            // armed setting mode
            routes["security_protection_mode_security"] = ArmedModeSecurityActivity::class.java
            routes["security_protection_mode_delay"] = ArmedModeDelayActivity::class.java
            routes["security_protection_mode_device_list"] = ArmedModeDeviceListActivity::class.java
        }
    }


    override fun route(context: Context?, route: String?, bundle: Bundle?, requestCode: Int) {

        // A null route or a name that is not in the map returns here without starting anything.
        val klass = routes[route] ?: return

        val intent = Intent(context, klass)

        // Extras are copied only when a bundle is given; otherwise the Intent carries none.
        bundle?.run { intent.putExtras(this) }

        // A result is requested only for a positive requestCode with an Activity context. For
        // example, requestCode 0, or requestCode 5 with a non-Activity context, falls back to a
        // plain start whose result is never delivered.
        if (requestCode > 0 && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context?.startActivity(intent)
        }
    }


}
