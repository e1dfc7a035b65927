package com.calverex.smart.health.ai.data.api.enums

import androidx.annotation.Keep

/**
 * Codes are camelCase strings, unlike the snake_case type strings elsewhere.
 */
@Keep
enum class CodeEnum(val code: String) {
    STEP("step"),// 步数
    MILEAGE("mileage"),// 里程
    CALORIE("calorie"),// 消耗热量
    SLEEP("sleep"),// 睡眠
    WEIGHT("weight"),// 体重
    HEART_RATE("heartRate"),// 心率
    BLOOD_OXYGEN("bloodOxygen"),// 血氧
    BLOOD_PRESSURE("bloodPressure"),//血压
    BODY_TEMP("bodyTemp"),//体温
    SPORT("sport"),//运动记录
}
