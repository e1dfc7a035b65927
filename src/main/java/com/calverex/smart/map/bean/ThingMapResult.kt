package com.calverex.smart.map.bean

/**
 * Plain value holder for an address with its coordinates and, when the map set a geofence, its
 * radius in meters (0 otherwise).
 */
data class ThingMapResult @JvmOverloads constructor(
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val geofenceRadiusMeters: Int = 0
)
