/*
 * Holds one frame-rate sample taken at time. On construction it is graded into a DropLevel by how
 * far rates falls below MAX_FRAME_RATE.
 */
package com.tuya.smart.apm.performance

import androidx.annotation.Keep

@Keep
data class FrameInfo(val time: Long, val rates: Int) {

    val level: Int

    init {
        val frameDrop = MAX_FRAME_RATE - rates
        // Thresholds are checked from largest down, so rates 30 gives drop 30 and HIGH. Rates
        // above 60 give a negative drop and BEST.
        level = when {
            frameDrop >= DropThreshold.FROZEN -> DropLevel.FROZEN
            frameDrop >= DropThreshold.HIGH -> DropLevel.HIGH
            frameDrop >= DropThreshold.MIDDLE -> DropLevel.MIDDLE
            frameDrop >= DropThreshold.NORMAL -> DropLevel.NORMAL
            else -> DropLevel.BEST
        }
    }
}
