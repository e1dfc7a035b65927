/*
 * Holds the same six metric constants and type strings as HealthCodeEnum, as a separate type.
 */
package com.calverex.smart.health.ai.data.api.enums

import androidx.annotation.Keep

@Keep
enum class HealthTypeEnum(val type: String) {
    BLOOD_OXYGEN("blood_oxygen"), //血氧
    HEART_RATE("heart_rate"), //心率
    BODY_TEMPERATURE("body_temperature"), //体温
    CALORIE("calorie"), //卡路里
    MILEAGE("mileage"), //里程
    STEP("step") //步数
}
