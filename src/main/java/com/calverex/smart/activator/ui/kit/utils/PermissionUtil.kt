package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.location.LocationManager

/** The activator's checks of the phone's settings that pairing needs. */
object PermissionUtil {

    /** Whether the phone's GPS location provider is on; no context counts as off. */
    fun isGpsEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
