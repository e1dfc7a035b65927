package com.calverex.smart.dashboard.utils

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.dashboard.api.AbsWeatherDataService
import com.calverex.smart.dashboard.constant.DashboardStatus

/**
 * The dashboard card's actions for one context: showing the card for the current home, and a tap
 * on it, which sets the home's location.
 */
class DashboardCardClickHelper(private val context: Context) {

    /**
     * With weather and air, the weather service asks the cloud for the current home's weather
     * cards at its location and hands them to its observers (the home's weather card shows them).
     * Without a location there is nothing to show yet, so the home's location is asked for first.
     */
    fun showCard(familyService: AbsFamilyService?, status: DashboardStatus) {
        if (status == DashboardStatus.WEATHER_AND_AIR) {
            serviceOf<AbsWeatherDataService>()?.loadWeatherConfig(null)
        } else {
            handleCardClick()
        }
    }

    /**
     * Opens the location setting of the current home (its id and name), which updates the home's
     * location when confirmed.
     */
    fun handleCardClick() {
        val home = serviceOf<AbsFamilyService>()?.getCurrentHome()
        val bundle = Bundle()
        bundle.putBoolean("is_family_location", true)
        bundle.putString("familyName", home?.name)
        home?.let { bundle.putLong("homeId", it.homeId) }
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "family_location_setting", bundle))
    }
}
