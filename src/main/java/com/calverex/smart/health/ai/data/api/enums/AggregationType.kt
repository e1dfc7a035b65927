/*
 * Maps each aggregation level to an integer code, a granularity name and a date pattern.
 */
package com.calverex.smart.health.ai.data.api.enums

/**
 * 聚合类型枚举
 */
enum class AggregationType(val value: Int, val granularity: String, val format: String) {
    DAILY(1, "hour", "yyyyMMddHH"),      // 日（以时为单位）
    WEEKLY(2, "day", "yyyyMMdd"),        // 周（以天为单位）
    MONTHLY(3, "day", "yyyyMMdd");       // 月（以天为单位）

    companion object {
        fun fromValue(value: Int): AggregationType {
            // Unknown codes fall back to DAILY; for example, fromValue(7) returns DAILY instead of
            // failing.
            return values().find { it.value == value } ?: DAILY
        }
    }
}
