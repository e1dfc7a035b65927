/*
 * Named drop levels from BEST (0) to FROZEN (4). Each level is picked when a frame drop reaches
 * the matching DropThreshold.
 */
package com.tuya.smart.apm.performance

import androidx.annotation.Keep

@Keep
object DropLevel {

    /**
     * 0-2级
     */
    const val BEST = 0

    /**
     * >=3
     */
    const val NORMAL = 1

    /**
     * >=9
     */
    const val MIDDLE = 2

    const val HIGH = 3

    /**
     * >=42
     */
    const val FROZEN = 4
}
