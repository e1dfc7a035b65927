package com.calverex.scene.core.util

object TempUtils {

    /**
     * Matching is exact and case-sensitive, so both the ° and ˚ forms and the single-character
     * symbols are listed.
     */
    private val fahrenheitUnits = arrayOf("°F", "℉", "fahrenheit", "˚F")

    private val celsiusUnits = arrayOf("°C", "celsius", "℃", "˚C")

    /**
     * @param unit the temperature unit text
     * @return whether the unit is a Celsius unit
     */
    fun isCelsius(unit: String?): Boolean {
        return unit != null && celsiusUnits.contains(unit)
    }

    /**
     * @param unit the temperature unit text
     * @return whether the unit is a Fahrenheit unit
     */
    fun isFahrenheit(unit: String?): Boolean {
        return unit != null && fahrenheitUnits.contains(unit)
    }

    /**
     * Returns true only for a string in one of the two unit lists. Null and any other text give
     * false.
     */
    fun isTemperatureUnit(unit: String?): Boolean {
        return unit != null && (isFahrenheit(unit) || isCelsius(unit))
    }
}
