/*
 * Holds a CPU usage value; rate reports it rounded to two decimals, so 12.347 becomes 12.35, and
 * NaN is reported as 0.
 */
package com.calverex.smart.apm.performance

import androidx.annotation.Keep
import kotlin.math.roundToInt

@Keep
data class CpuInfo(val _rate:Float){
    val rate: Float
        get() {
            return try {
                if (_rate.isNaN()) {
                    0f
                }else{
                    (_rate * 100).roundToInt() / 100f
                }
            }catch (e:IllegalArgumentException){
                0f
            }
        }
}
