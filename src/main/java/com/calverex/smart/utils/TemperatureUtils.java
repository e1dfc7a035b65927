package com.calverex.smart.utils;

import android.text.TextUtils;

/**
 * The temperature unit that the app shows: Celsius ("℃", the default) or Fahrenheit ("℉"), as the
 * signed-in user set it.
 */
public class TemperatureUtils {
    public static final String UNIT_CELSIUS = "℃";
    public static final String UNIT_FAHRENHEIT = "℉";
    /** The same as {@link #UNIT_CELSIUS}. */
    public static final String CELSIUS_SIGN = UNIT_CELSIUS;
    /** The same as {@link #UNIT_FAHRENHEIT}. */
    public static final String FAHRENHEIT_SIGN = UNIT_FAHRENHEIT;

    private static volatile String tempUnit = UNIT_CELSIUS;

    private TemperatureUtils() {
    }

    /** Takes [unit] when it is one of the two units; anything else leaves the unit as it is. */
    public static void setTempUnit(String unit) {
        if (UNIT_CELSIUS.equals(unit) || UNIT_FAHRENHEIT.equals(unit)) {
            tempUnit = unit;
        }
    }

    /** "℃" or "℉". */
    public static String getTemperatureUnit() {
        return tempUnit;
    }

    public static String getTempUnitSymbol() {
        return tempUnit;
    }

    /** The same as {@link #getTempUnitSymbol}. */
    public static String getTempUnitSign() {
        return tempUnit;
    }

    /** The unit in the cloud's form: "c" or "f". */
    public static String getShowTempUnit() {
        return TextUtils.equals(tempUnit, UNIT_FAHRENHEIT) ? "f" : "c";
    }
}
