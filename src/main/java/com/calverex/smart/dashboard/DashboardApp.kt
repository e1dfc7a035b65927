/*
 * Routes navigation targets to dashboard services by comparing the target string against three
 * constants. Each branch looks up its service through serviceOf and calls it with a safe call. If
 * a service is not registered, that step is skipped without an error. Unknown targets are ignored,
 * and requestCode is never read.
 */
package com.calverex.smart.dashboard

import android.content.Context
import android.os.Bundle

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.dashboard.api.AbsDashboardService
import com.calverex.smart.dashboard.api.AbsWeatherDataService
import com.calverex.smart.dashboard.utils.HomeUtil
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class DashboardApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        if (TARGET_MAIN == target) {
            // Under the main target, only the action "temperature_update" does anything. It
            // reloads the weather config, notifies the intelligence state, and then refreshes the
            // home cache, in that order.
            if (bundle?.getString("action") == "temperature_update") {
                serviceOf<AbsWeatherDataService>()?.loadWeatherConfig(null)
                serviceOf<AbsIntelligenceStateService>()?.onTemperatureUpdate(null)
                HomeUtil.updateHomeCache()
            }
        } else if (TARGET_WEATHER_DETAILS == target) {
            // This shows the dashboard card, passing the context, which may be null.
            serviceOf<AbsDashboardService>()?.showDashboardCard(context)
        } else if (TARGET_CHOOSE_CITY_THEN_SET_LOCATION == target) {
            // This hands the card click to the dashboard service, which handles choosing a city.
            serviceOf<AbsDashboardService>()?.onDashboardCardClick(context)
        }
    }

    companion object {
        private const val TARGET_MAIN = "DashboardAction"
        private const val TARGET_WEATHER_DETAILS = "weather_details"
        private const val TARGET_CHOOSE_CITY_THEN_SET_LOCATION = "choose_city_then_set_location"
    }
}
