/*
 * Answers feature-visibility queries for the intelligence use cases. Every toggle except location
 * goes through getEntryVisibility, which returns false whatever key it is given. Location is
 * derived from the current home's coordinates through the family service. load and route have
 * empty bodies, so they neither call the callback nor navigate.
 */
package com.calverex.smart.intelligence_bridge

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.dsl.usecase.intellgencebiz.usecase.IThingIntelligenceChannel

class ThingIntelligenceChannel : IThingIntelligenceChannel {
    private fun getEntryVisibility(toggleKey: String): Boolean {
        return false
    }

    override fun isFeatureEnabled(): Boolean {
        return getEntryVisibility("feature")
    }

    override fun isGatewayEntranceEnabled() = getEntryVisibility("gateway")

    override fun isHealthCenterEnabled()= getEntryVisibility("health")


    override fun isIpcEnabled() = getEntryVisibility("ipc")


    /**
     * True only when a current home exists and both its latitude and longitude are nonzero; for
     * example, lat 31.2 with lon 0.0 gives false, as does a missing family service.
     */
    override fun isLocationEnabled(): Boolean {
        val familyService = serviceOf<AbsFamilyService>()
        val htha = familyService?.getCurrentHome()
        var fal = false
        if(htha!=null && htha.lat!=0.0 && htha.lon!=0.0){
            fal = true
        }
        return fal
    }

    override fun isPageVisible() = getEntryVisibility("container")


    override fun isSecurityEnabled() = getEntryVisibility("security")


    override fun isSportHealthEnabled() = getEntryVisibility("sports")


    override fun load(
        useCache: Boolean,
        callback: IThingIntelligenceChannel.IIntelligenceDataCallback
    ) {

    }

    override fun route(cardId: String?) {

    }


}
