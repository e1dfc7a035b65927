/*
 * Stores the pressure and wind speed unit strings in the global MMKV store under fixed keys, and
 * maps temperature unit strings onto TemperatureUtils' two units.
 */
package com.calverex.smart.dashboard.utils;

import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager;
import com.calverex.smart.utils.TemperatureUtils;

public final class UnitUtils {


    private UnitUtils() {
    }

    /**
     * 设置压强值
     */
    public static void setPressureUnit(String unit) {
        GlobalMMKVManager.getMMKVManager().putString("pressureUnit", unit);
    }

    /**
     * 设置风速值
     */
    public static void setWindspeedUnit(String unit) {
        GlobalMMKVManager.getMMKVManager().putString("windspeedUnit", unit);
    }

    /**
     * 设置温度值
     */
    public static void setTemperatureUnit(String unit) {
        // Accepts either the TemperatureUtils constant or the bare degree symbol form; any other
        // string leaves the current temperature unit unchanged.
        if (TemperatureUtils.UNIT_FAHRENHEIT.equals(unit) || "°F".equals(unit)) {
            TemperatureUtils.setTempUnit(TemperatureUtils.UNIT_FAHRENHEIT);
        } else if (TemperatureUtils.UNIT_CELSIUS.equals(unit) || "°C".equals(unit)) {
            TemperatureUtils.setTempUnit(TemperatureUtils.UNIT_CELSIUS);
        }
    }
}
