package com.calverex.smart.common_card_api.weather.bean

/**
 * The weather card's state: NONE before anything is known, NO_LOCATION when the home has no
 * location, else the kind of weather (EMPTY_STATE when the cloud names none).
 */
enum class WeatherState {
    NONE,
    NO_LOCATION,
    SUNNY,
    CLOUDY,
    RAINY,
    FOGGY,
    SNOWY,
    EMPTY_STATE
}
