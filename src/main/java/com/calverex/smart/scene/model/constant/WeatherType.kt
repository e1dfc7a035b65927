/*
 * Names weather kinds by string keys and resolves a key back to its kind by scanning every
 * constant in declaration order.
 */
package com.calverex.smart.scene.model.constant

enum class WeatherType(val type: String) {
    WEATHER_TYPE_TEMP("temp"),
    WEATHER_TYPE_HUMIDITY("humidity"),
    WEATHER_TYPE_CONDITION("condition"),
    WEATHER_TYPE_PM("pm25"),
    WEATHER_TYPE_AQI("aqi"),
    WEATHER_TYPE_SUN("sunsetrise"),
    WEATHER_TYPE_WIND("windSpeed"),
    WEATHER_TYPE_SUN_TIMER("sunsetriseTimer");

    companion object {
        /**
         * Groups just the temperature and wind-speed kinds out of the full set.
         */
        val valueTypeArray = arrayOf(WEATHER_TYPE_TEMP, WEATHER_TYPE_WIND)

        /**
         * Returns the constant whose type matches, or null if none does.
         */
        @JvmStatic
        fun getByType(type: String?): WeatherType? {
            for (weatherType in values()) {
                // A null argument never matches, because every constant's key is non-null, so the
                // loop finishes and the lookup falls through.
                if (weatherType.type == type) {
                    return weatherType
                }
            }
            return null
        }

    }

}
