/*
 * Enumerates the health data categories that permissions can be requested for. Each constant pairs
 * a records name with a description, and the description is empty for every entry. @Keep stops
 * shrinkers from removing or renaming the constants.
 */
package com.calverex.smart.health.connect.api

import androidx.annotation.Keep

@Keep
enum class PermissionEnum(val records: String, val desc: String) {

    /**
     * 基础代谢率
     */
    BASE_METABOLIC_RATE("BasalMetabolicRate", ""),

    /**
     * 血压
     */
    BLOOD_PRESSURE("BloodPressure", ""),

    /**
     * 体脂肪
     */
    BODY_FAT("BodyFat", ""),

    /**
     * 体温
     */
    BODY_TEMPERATURE("BodyTemperature", ""),

    /**
     * 体内水分量
     */
    BODY_WATER_MASS("BodyWaterMass", ""),

    /**
     * 骨量
     */
    BONE_MASS("BoneMass", ""),

    /**
     * 心率
     */
    HEART_RATE("HeartRateSeries", ""),

    /**
     * 身高
     */
    HEIGHT("Height", ""),

    /**
     * 去脂体重
     */
    LEAN_BODY_MASS("LeanBodyMass", ""),

    /**
     * 血氧饱和度
     */
    OXYGEN_SATURATION("OxygenSaturation", ""),

    /**
     * 消耗总能量
     */
    TOTAL_CALORIES_BURNED("TotalCaloriesBurned", ""),

    /**
     * 体重
     */
    WEIGHT("Weight", ""),

    /**
     * 步数
     */
    STEPS("Steps", ""),

    /**
     * 距离
     */
    DISTANCE("Distance", ""),

    /**
     * 睡眠
     */
    SLEEP_SESSION("SleepSession", ""),

    /**
     * 性活动
     */
    SEXUAL_ACTIVITY("SexualActivity", ""),

    /**
     * 锻炼
     */
    EXERCISE_SESSION("ExerciseSession", "")
}
