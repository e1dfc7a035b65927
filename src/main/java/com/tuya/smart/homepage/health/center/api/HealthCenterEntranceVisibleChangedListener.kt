/*
 * Callback told whether the health center entrance should be shown.
 */
package com.tuya.smart.homepage.health.center.api

interface HealthCenterEntranceVisibleChangedListener {
    fun onVisibilityChanged(isShow: Boolean)
}
