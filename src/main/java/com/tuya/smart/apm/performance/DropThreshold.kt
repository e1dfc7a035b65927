/*
 * Smallest shortfall below MAX_FRAME_RATE at which each DropLevel applies.
 */
package com.tuya.smart.apm.performance

import androidx.annotation.Keep

@Keep
object DropThreshold {

    const val NORMAL = 3
    const val MIDDLE = 9
    const val HIGH = 24
    const val FROZEN = 42
}
