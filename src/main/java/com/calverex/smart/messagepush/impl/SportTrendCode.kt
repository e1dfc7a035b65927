/*
 * Sport data series, each carrying the lowercase string code that identifies it.
 */
package com.calverex.smart.messagepush.impl

/**
 * 运动数据 code
 */
enum class SportTrendCode(code: String) {
    PACE("pace"),
    STEPS("steps"),
    HEART_RATE("heart_rate"),
    BLOOD_OXYGEN("blood_oxygen");

    var code: String = code
}
