/*
 * Opens the health center screen, or reports by callback whether its entrance shows.
 */
package com.tuya.smart.homepage.health.center.api

import android.app.Activity

interface IHealthCenterService {
    fun gotoHealthCenterView(context: Activity)

    fun checkEntranceVisible(listenerHealthCenter: HealthCenterEntranceVisibleChangedListener)
}
