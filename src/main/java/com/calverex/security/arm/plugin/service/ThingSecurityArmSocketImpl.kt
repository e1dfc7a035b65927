package com.calverex.security.arm.plugin.service

import com.calverex.security.arm.link.api.AbsThingSecurityArmSocket
import com.calverex.security.arm.link.api.SecurityArmHome
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

/**
 * The security page's link, on the family service: the home it shows is the app's current home.
 */
class ThingSecurityArmSocketImpl : AbsThingSecurityArmSocket() {

    override fun getCurrentHome(): SecurityArmHome? {
        val homeId = serviceOf<AbsFamilyService>()?.getCurrentHomeId() ?: return null
        return if (homeId == 0L) null else SecurityArmHome(homeId)
    }
}
