package com.tuya.smart.map.bean

/**
 * Plain value holder for an address with its coordinates.
 */
data class TuyaMapResult(
    val address: String,
    val latitude: Double,
    val longitude: Double
)
