/*
 * Every field has a default, so it can be built with no arguments; coordinates then are 0.0.
 */
package com.calverex.smart.light.scene.api.bean

public data class LightSceneCityBean(
    val lon: Double = 0.0,
    val lat: Double = 0.0,
    val cityName: String? = null,
    val countryName: String? = null,
)
