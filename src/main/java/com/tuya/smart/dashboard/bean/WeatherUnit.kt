package com.tuya.smart.dashboard.bean

/**
 * Pairs a unit field name with its unit bean, which may be null when absent.
 */
data class WeatherUnit(
    val unitFieldName: String,
    val unitBean: UnitBean?,
)
