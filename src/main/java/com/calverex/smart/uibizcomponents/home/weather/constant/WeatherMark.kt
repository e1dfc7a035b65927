package com.calverex.smart.uibizcomponents.home.weather.constant

/**
 * The weather marks the cloud's weather gives (by name, upper case), each with its own icon and
 * animation (thing_ui_biz_weather_*); NONE when there is no known mark.
 */
enum class WeatherMark {
    NONE, SUNNY, CLEAR, CLOUD, RAINY, SNOW, FOG
}
