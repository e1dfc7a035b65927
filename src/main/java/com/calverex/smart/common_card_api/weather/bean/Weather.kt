package com.calverex.smart.common_card_api.weather.bean

import java.io.Serializable

/** The home's current weather: its text, temperature, icons and mark (sunny, cloudy ...). */
data class Weather(
    val condition: String?,
    val temp: String?,
    val iconUrl: String?,
    val inIconUrl: String?,
    val mark: String?
) : Serializable
