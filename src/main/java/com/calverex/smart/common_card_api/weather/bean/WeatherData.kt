package com.calverex.smart.common_card_api.weather.bean

import java.io.Serializable

/** The weather card's data: the dashboard readings and the current weather. */
data class WeatherData(
    val airData: List<DashBoardBean>,
    val weatherData: Weather?
) : Serializable
