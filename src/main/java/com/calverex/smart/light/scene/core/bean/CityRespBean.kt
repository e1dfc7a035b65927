package com.calverex.smart.light.scene.core.bean

import com.calverex.smart.light.scene.api.bean.LightSceneCityBean

/**
 * The cloud's answer for the city at a coordinate.
 */
data class CityRespBean(
    var cityName: String? = null,
    var countryName: String? = null,
)

/** The city with the coordinates that were asked about. */
fun CityRespBean.asCityBean(longitude: Double, latitude: Double): LightSceneCityBean =
    LightSceneCityBean(lon = longitude, lat = latitude, cityName = cityName, countryName = countryName)
