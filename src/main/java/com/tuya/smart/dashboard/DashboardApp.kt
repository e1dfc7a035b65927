/*
 * Routes two navigation targets of the dashboard module to services looked up by class name
 * through MicroContext. A DashboardAction target with action temperature_update calls
 * updateFromJson(null) on the intelligence-state service. A weather_details target calls
 * refreshLocation with the given context.
 */
package com.tuya.smart.dashboard

import android.content.Context
import android.os.Bundle
import com.tuya.smart.dashboard.api.AbsDashboardService
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.MicroContext
class DashboardApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // Any other target or action does nothing. If getService yields null, the safe call skips
        // the service call.
        if ("DashboardAction" == target
                && "temperature_update" == bundle?.getString("action")) {
            (MicroContext.getService(
                    AbsIntelligenceStateService::class.java!!.getName()) as AbsIntelligenceStateService?)?.updateFromJson(null)
        } else if ("weather_details" == target) {
            (MicroContext.getService(
                    AbsDashboardService::class.java!!.getName()) as AbsDashboardService?)?.refreshLocation(context)
        }
    }

    companion object
}
