package com.tuya.smart.homepage.simple

/**
 * Told the id of the home that became the current family.
 */
interface OnFamilyChange {
    fun onFamilyChange(homeId: Long)
}
