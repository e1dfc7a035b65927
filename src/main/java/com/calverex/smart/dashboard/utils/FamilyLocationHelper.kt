package com.calverex.smart.dashboard.utils

import com.calverex.smart.commonbiz.api.family.AbsFamilyService

/**
 * Whether the current home has a location set: a latitude and a longitude other than 0 (0 counts
 * as unset, as the home cards' weather source reads it). A missing service or home has none.
 */
fun hasLocation(familyService: AbsFamilyService?): Boolean {
    val home = familyService?.getCurrentHome() ?: return false
    return home.lat != 0.0 && home.lon != 0.0
}
