package com.calverex.smart.common_card_api.weather.bean

import com.calverex.smart.common_card_api.IBannerData

/** What the weather card shows: its state and, once loaded, the weather data. */
data class WeatherDataBean(
    val state: WeatherState,
    val weatherData: WeatherData? = null
) : IBannerData {

    override fun sameContent(newData: Any): Boolean = this == newData

    /** The home has one weather card, so any other weather bean is the same card. */
    override fun sameId(newData: Any): Boolean = newData is WeatherDataBean
}
