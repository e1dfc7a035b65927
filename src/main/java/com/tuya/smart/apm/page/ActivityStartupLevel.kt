/*
 * Constant cost thresholds for activity startup, 500 and 1000; no unit is stated here.
 */
package com.tuya.smart.apm.page

import androidx.annotation.Keep

@Keep
object ActivityStartupLevel {
    const val COST_FAST = 500
    const val COST_SLOW = 1000
}
