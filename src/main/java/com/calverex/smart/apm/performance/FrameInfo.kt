/*
 * Records a frame-rate sample and grades it from 0 to 4 by how far rates falls short of 60.
 */
package com.calverex.smart.apm.performance

import androidx.annotation.Keep

@Keep
data class FrameInfo(val time: Long, val rates: Int) {

    val level: Int = run {
        // For example, rates 50 gives a shortfall of 10, which falls in 9..23 and yields 2; rates
        // of 58 or more give 0.
        when (60 - rates) {
            in 42..Int.MAX_VALUE -> {
                // 严重丢帧
                4
            }
            in 24..41 -> {
                // 明显感受卡顿
                3
            }
            in 9..23 -> {
                // 比较卡顿
                2
            }
            in 3..8 -> {
                // 轻微卡顿
                1
            }
            else -> {
                // 流畅
                0
            }
        }
    }
}
