package com.calverex.smart.scene.business.extensions

import com.calverex.scene.core.util.TempUtils
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.utils.TemperatureUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

/**
 * Temperature units of scene conditions and actions. Units come as signs ("℃", "℉") or in the
 * cloud's short form ("c", "f"); values are dp integers scaled by 10^dpScale.
 */
object TempUtil {

    private const val KEY_CELSIUS = "c"
    private const val KEY_FAHRENHEIT = "f"

    /**
     * The unit sign the device reports in its "temp_unit_convert" enum dp; a device without that
     * dp (or with another value) follows the app's unit.
     */
    fun getDeviceTempUnit(devId: String): String {
        val dev = DeviceUtil.getDeviceBean(devId)
        dev?.schemaMap?.forEach { (dpId, schema) ->
            if (schema.code == "temp_unit_convert") {
                when (dev.dps?.get(dpId)?.toString()) {
                    KEY_CELSIUS -> return TemperatureUtils.UNIT_CELSIUS
                    KEY_FAHRENHEIT -> return TemperatureUtils.UNIT_FAHRENHEIT
                }
            }
        }
        return TemperatureUtils.getTempUnitSymbol()
    }

    /** The cloud key of a unit ("c" or "f"), which keys the converted values; other text as is. */
    fun getConvertTempKey(unit: String?): String = when {
        unit == KEY_CELSIUS || TempUtils.isCelsius(unit) -> KEY_CELSIUS
        unit == KEY_FAHRENHEIT || TempUtils.isFahrenheit(unit) -> KEY_FAHRENHEIT
        else -> unit ?: ""
    }

    /** Whether two units, in any of their forms, are the same. */
    fun isSameTempUnit(unit: String?, other: String?): Boolean =
        getConvertTempKey(unit) == getConvertTempKey(other)

    /**
     * Converts a scaled dp value from one unit to the other, rounded to the nearest scaled unit;
     * the value is returned unchanged when the units are the same or not both temperature units.
     */
    fun convertTempValue(fromUnit: String?, toUnit: String?, value: Int, dpScale: Int): Int {
        val from = getConvertTempKey(fromUnit)
        val to = getConvertTempKey(toUnit)
        val offset = 32 * Math.pow(10.0, dpScale.toDouble())
        return when {
            from == KEY_CELSIUS && to == KEY_FAHRENHEIT -> (value * 9 / 5.0 + offset).roundToInt()
            from == KEY_FAHRENHEIT && to == KEY_CELSIUS -> ((value - offset) * 5 / 9.0).roundToInt()
            else -> value
        }
    }

    /** The value as shown: the dp integer divided by 10^dpScale, with dpScale decimals. */
    fun formatTempValue(value: Int, dpScale: Int): String {
        val scale = dpScale.coerceAtLeast(0)
        return BigDecimal(value).movePointLeft(scale).setScale(scale, RoundingMode.HALF_UP).toPlainString()
    }
}
