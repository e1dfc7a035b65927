package com.tuya.smart.apm.performance

import androidx.annotation.Keep
import kotlin.math.roundToInt

/**
 * app cpu rate
 *
 * @param _rate cpu rate
 * @property rate cpu rate rounded to two decimals, 0 when NaN
 */
@Keep

data class CpuInfo(val _rate: Float) {

    val rate: Float
        get() {
            return try {
                // NaN cannot be rounded by roundToInt, so it maps to 0 before scaling.
                if (_rate.isNaN()) {
                    0f
                } else {
                    (_rate * 100).roundToInt() / 100f
                }
            } catch (e: IllegalArgumentException) {
                // roundToInt on a NaN throws IllegalArgumentException, which is caught here and
                // mapped to 0.
                0f
            }
        }

}
